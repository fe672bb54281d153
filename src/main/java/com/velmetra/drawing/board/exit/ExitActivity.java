/*
 * Shows a window that fills the screen width but is only as tall as its content, holding two
 * buttons from the activity_exit layout. The yes button gets a ConfirmClickListener and the no
 * button a CancelClickListener. The no button ends up in onBackPressed, which here only runs the
 * inherited back handling.
 */
package com.velmetra.drawing.board.exit;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.velmetra.drawing.board.R;

public class ExitActivity extends AppCompatActivity
{
    private Button yesButton, noButton;


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        yesButton.setOnClickListener(new ConfirmClickListener(this));
        noButton.setOnClickListener(new CancelClickListener(this));
    }

}
