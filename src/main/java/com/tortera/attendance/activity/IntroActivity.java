/*
 * Walks the user through five text steps with Next and Previous buttons. It closes itself from
 * Skip at any step, or from Close on the last step. stateClicked is the only state: it stays one
 * above the index of the step shown, and Next and Previous each move it by one within 1 to 5.
 * Step-specific view changes are made only at the two ends. The step is not saved, so a recreated
 * activity starts again at the first step.
 */
package com.tortera.attendance.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tortera.attendance.R;

public class IntroActivity extends AppCompatActivity {

    private Button btnSkip, btnNext, btnIntroClose, btnPrevious;
    private TextView tvIntroDesc, tvStep;
    private ImageView ivIntroImage;

    /**
     * Ranges from 0 to 5, and is 0 only until onCreate shows the first step.
     */
    private int stateClicked = 0;

    private final String introDesc[] = {
            "Enter your employee number and click 'Register' button",
            "Authenticate with your finger or face to complete registration process",
            "Press 'ENTER' when enter office. You can't use this outside office.",
            "Press 'EXIT' when you leave office. You can't use this outside office.",
            "Okay! You are ready to use this app. Press 'Close' to register."
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the status bar colour are set before super.onCreate, and only on
        // Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = ContextCompat.getDrawable(this, R.drawable.action_bar_bg);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        Log.e("IntroActivity: ", "length: " + introDesc.length);

        tvStep = findViewById(R.id.tv_step);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);
        btnIntroClose = findViewById(R.id.btn_intro_close);
        tvIntroDesc = findViewById(R.id.tv_intro_desc);
        btnPrevious = findViewById(R.id.btn_previous);
        ivIntroImage = findViewById(R.id.iv_intro_image);

        tvStep.setText("STEP");

        // Always true here, since each new instance starts at 0. It shows step 0 and moves the
        // counter to 1.
        if (stateClicked == 0) {
            tvIntroDesc.setText(introDesc[0]);
            stateClicked++;
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch shows the step at the current counter value and then advances it. At
                // 5 no branch matches, so Next does nothing on the last step.
                if (stateClicked == 1) {
                    tvIntroDesc.setText(introDesc[1]);
                    // Previous appears once the user leaves the first step.
                    btnPrevious.setVisibility(View.VISIBLE);
                    stateClicked++;
                } else if (stateClicked == 2) {
                    tvIntroDesc.setText(introDesc[2]);
                    stateClicked++;
                } else if (stateClicked == 3) {
                    tvIntroDesc.setText(introDesc[3]);
                    stateClicked++;
                } else if (stateClicked == 4) {
                    tvIntroDesc.setText(introDesc[4]);

                    // The last step swaps the image for the Close button and a getting-started
                    // title.
                    ivIntroImage.setVisibility(View.INVISIBLE);
                    btnPrevious.setVisibility(View.VISIBLE);
                    btnIntroClose.setVisibility(View.VISIBLE);
                    tvStep.setText(R.string.getting_started);
                    stateClicked++;

                    // Close gets its listener once the last step has been reached, the only step
                    // where it shows.
                    btnIntroClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        });

        // Previous shows from the second step on and goes back one step. stateClicked stays one
        // above the index of the step shown, as Next expects.
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the last step undoes what Next did on entering it: the image returns,
                // Close hides and the title resets.
                if (stateClicked == 5) {
                    tvIntroDesc.setText(introDesc[3]);

                    ivIntroImage.setVisibility(View.VISIBLE);
                    btnIntroClose.setVisibility(View.GONE);
                    tvStep.setText("STEP");
                    stateClicked--;
                } else if (stateClicked == 4) {
                    tvIntroDesc.setText(introDesc[2]);
                    stateClicked--;
                } else if (stateClicked == 3) {
                    tvIntroDesc.setText(introDesc[1]);
                    stateClicked--;
                } else if (stateClicked == 2) {
                    tvIntroDesc.setText(introDesc[0]);
                    // Back on the first step, Previous is hidden but keeps its space. At counter 1
                    // no branch matches.
                    btnPrevious.setVisibility(View.INVISIBLE);
                    stateClicked--;
                }
            }
        });

        // Skip finishes the activity at any step without further checks.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
