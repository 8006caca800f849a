/*
 * Keeps the context from its first getInstance call and uses it to start and stop three services
 * by Intent. The outgoing and off-hook Intents are built once and reused, while the incoming one
 * is rebuilt on each call. Each stop first sleeps 200 ms on the caller's thread. Stopping either
 * overlay service, and starting the outgoing one, first asks the running service instance, if any,
 * to remove its overlay.
 */
package com.valsalin.dialerios11.controller;

import android.content.Context;
import android.content.Intent;

import com.valsalin.dialerios11.services.BatMayService;
import com.valsalin.dialerios11.services.OutGoingCallService;
import com.valsalin.dialerios11.services.SerViceInComing;

/**
 * Process-wide singleton that starts and stops the incoming, outgoing and off-hook services.
 */
public class ServiceController {
    private static ServiceController instance;
    private Context context = null;
    private Intent outgoingIntent;
    private Intent offhookIntent;

    private ServiceController(){
        context = null;
    }

    private ServiceController(Context context){
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their argument, so the first caller's
     * context stays in use. A null first context builds an instance with no context.
     */
    public static ServiceController getInstance(Context context){
        if(instance == null){
            if(context != null){
                instance = new ServiceController(context);
            }else{
                instance = new ServiceController();
            }
        }
        return instance;
    }

    public void startIncomingService(){
        Intent intent = new Intent(context, SerViceInComing.class);
        context.startService(intent);
    }

    public void stopIncomingService(){
        try {
            // Blocks the calling thread for 200 ms before the stop request. An interrupt ends the
            // wait early and is only logged.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, SerViceInComing.class);
        context.stopService(intent);
    }

    public void startOutgoingService(){
        // Built on first use and reused by both start and stop.
        if(outgoingIntent==null){
            outgoingIntent = new Intent(context, OutGoingCallService.class);
        }
        // Clears any overlay left by a running outgoing service before the start request.
        if(OutGoingCallService.getInstance()!=null)
        {
            OutGoingCallService.getInstance().removeOverlay();
        }
        context.startService(outgoingIntent);
    }

    public void stopOutgoingService(){
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(outgoingIntent==null){
            outgoingIntent = new Intent(context, OutGoingCallService.class);
        }
        if(OutGoingCallService.getInstance()!=null)
        {
            OutGoingCallService.getInstance().removeOverlay();
        }
        context.stopService(outgoingIntent);
    }

    /**
     * Unlike the outgoing start, this does not clear an existing overlay first.
     */
    public void startOffhookService(){
        if(offhookIntent==null){
            offhookIntent = new Intent(context, BatMayService.class);
        }
        context.startService(offhookIntent);
    }
    /**
     * Same wait and overlay removal as stopOutgoingService, for the off-hook service.
     */
    public void stopOffhookService(){
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(offhookIntent==null){
            offhookIntent = new Intent(context, BatMayService.class);
        }
        if(BatMayService.getInstance()!=null)
        {
            BatMayService.getInstance().removeOverlay();;
        }
        context.stopService(offhookIntent);
    }
}
