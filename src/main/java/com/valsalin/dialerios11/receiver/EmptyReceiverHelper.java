package com.valsalin.dialerios11.receiver;

/**
 * EmptyReceiverHelper
 */
class EmptyReceiverHelper {}
