package com.valsalin.dialerios11.receiver;

/**
 * EmptyReceiverStub
 */
class EmptyReceiverStub {}
