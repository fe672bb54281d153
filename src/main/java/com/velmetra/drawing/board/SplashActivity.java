/*
 * Shows a splash screen with one animation on the title and progress bar. A worker thread then
 * waits 1200 ms, launches MainActivity and finishes the splash, so back does not return to it.
 */
package com.velmetra.drawing.board;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    private ProgressBar progressBar;             // IN SPLASH LAYOUT
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // INITIALIZE THE PROGRESS BAR AND TITLE TEXT

        titleText = findViewById(R.id.txt_splash);
        progressBar = findViewById(R.id.progressBar1);

        // One Animation instance drives both views, so they animate together.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.mytransition); // FROM ANIM FOLDER

        titleText.startAnimation(myAnim);
        progressBar.startAnimation(myAnim);

        final Intent i = new Intent(SplashActivity.this, MainActivity.class);

        // The launch sits in finally, so it happens even if the sleep is interrupted.
        // startActivity and finish are called from this worker thread, not the UI thread.
        Thread timer = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    startActivity(i);
                    finish();
                }
            }
        };
        timer.start();
    }
}
