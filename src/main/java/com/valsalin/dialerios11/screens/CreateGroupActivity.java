/*
 * Collects a group name and returns it. Create puts the text in the nameGroup extra with RESULT_OK
 * and finishes. Cancel finishes without setting a result, so the caller receives the default
 * RESULT_CANCELED and no data. Views are matched in onClick by identity against the button fields.
 */
package com.valsalin.dialerios11.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.viewa.widgets.ButtonNormalIP;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

/**
 * CreateGroupActivity
 */
public class CreateGroupActivity extends AppCompatActivity implements View.OnClickListener {
    private ButtonNormalIP cancelButton;
    private TextviewNormalIP titleView;
    private ButtonNormalIP createButton;
    private View divider;
    private ScrollView scrollView;
    private EditText nameInput;

    private void setListeners() {
        cancelButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }

    private void bindViews() {
        cancelButton = (ButtonNormalIP) findViewById(R.id.btn_activity_group_addition__cancel);
        titleView = (TextviewNormalIP) findViewById(R.id.textView);
        createButton = (ButtonNormalIP) findViewById(R.id.btn_activity_group_addition__create);
        divider = findViewById(R.id.viw_item_ltv_favorite__divider);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        nameInput = (EditText) findViewById(R.id.edt_activity_addition__name);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            finish();
        }
        if (v == createButton) {
            // The text is neither trimmed nor checked, so an empty string or only spaces is
            // returned as the name.
            String nameGroup = nameInput.getText().toString();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("nameGroup", nameGroup);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);

        // bindViews must run before setListeners, which calls methods on the button fields that
        // bindViews fills; in the other order they are null.
        bindViews();

        setListeners();
    }

}
