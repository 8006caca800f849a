/*
 * Advances the offhook overlay's call timer by one second per run, writes it into timerView as
 * HH:MM:SS and reschedules itself on the service's handler.
 */
package com.valsalin.dialerios11.services;

class TimerRunnable implements Runnable {
    final BatMayService service;

    TimerRunnable(BatMayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.elapsedMs += 1000;
        // Splits the total into parts: 3725000 ms gives days 0, hours 1, minutes 2 and seconds 5,
        // shown as 01:02:05. Whole days are dropped from the text.
        int days = service.elapsedMs / 1000 / 24 / 3600;
        int hours = service.elapsedMs / 1000 - days * 24 * 3600;
        hours = hours / 3600;
        int minutes = service.elapsedMs / 1000 - days * 24 * 3600 - hours * 3600;
        minutes = minutes / 60;
        int seconds = service.elapsedMs / 1000 % 60;
        String shour = String.format("%02d", hours);
        String sminute = String.format("%02d", minutes);
        String ssecond = String.format("%02d", seconds);
        service.timerView.setText(shour + ":" + sminute + ":" + ssecond);
        service.handler.postDelayed(service.timerRunnable, 1000);
    }
}
