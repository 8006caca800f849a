/*
 * Shows the group-detail layout and nothing else; it binds no views and handles no input.
 */
package com.valsalin.dialerios11.screens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valsalin.dialerios11.R;

public class DetailGroupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_group);
    }
}
