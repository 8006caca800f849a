/*
 * Empty interface the host activity must implement for SettingFragment to attach.
 */
package com.valsalin.dialerios11.contactedit;

public interface SettingListener {
    
}
