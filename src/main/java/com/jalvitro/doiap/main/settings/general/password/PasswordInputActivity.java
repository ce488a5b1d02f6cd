/*
 * Full-screen four-digit passcode pad with three modes: unlock, verify the stored password, or a
 * three-step password change. Digits arrive through onKeyPadDigit, which fills the dots. At four
 * digits it either compares with the password read from Prefs in onCreate or passes control to
 * handleEntry's step machine. onCreate must run first because it loads the strings, drawables and
 * vibrator that later calls use, and onResume then reads the mode from the intent each time.
 * Success returns RESULT_OK and keypad clear returns RESULT_CANCELED.
 */
package com.jalvitro.doiap.main.settings.general.password;

import android.app.Activity;
import app.prefs.Prefs;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import app.common.FontManager;
import app.common.ThemeResources;
import app.databinding.PasscodeBinding;
import app.ui.base.BaseActivity;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.keypad.KeyPadListener;

public class PasswordInputActivity extends BaseActivity implements KeyPadListener {

    private PasscodeBinding binding;

    private String savedPassword = "";
    /**
     * Digits typed so far, at most four. Its length is also the index of the next dot to fill, so
     * it must change only together with the dots.
     */
    private String input = "";
    /**
     * First entry of the new password in mode 2, kept until the confirm step compares against it.
     */
    private String newPassword = "";
    private int inputType; // 0: 잠금 해제, 1: 비밀번호 입력, 2: 비밀번호 변경
    /**
     * Position in the mode-2 flow: 0 checks the current password, 1 takes the new one, 2 confirms
     * it. It also indexes stepPrompts and is never reset, so a confirm mismatch leaves the user at
     * step 2.
     */
    private int step;
    private ImageView[] dots = new ImageView[4];
    private String[] titles;
    private String promptText;
    private String[] stepPrompts;
    private String[] errorMessages;
    private Drawable dotDefault, dotFilled;
    private Vibrator vibrator;


    /**
     * Runs only in mode 2, once four digits are in. The new password is written to Prefs and
     * RESULT_OK returned only after step 0 matched the stored password and step 2 repeated the
     * step-1 entry.
     */
    private void handleEntry() {
        switch (step) {
            case 0:
                if (input.equals(savedPassword)) {
                    step++;
                    updatePrompt();
                    clearDots();
                } else {
                    showError(errorMessages[0]);
                    clearDots();
                }
                break;

            case 1:
                // Step 1 takes any four digits without checking them.
                newPassword = input;
                step++;
                updatePrompt();
                clearDots();
                break;

            case 2:
                if (input.equals(newPassword)) {
                    setResult(Activity.RESULT_OK);
                    Prefs.putString("password", input);
                    finish();
                } else {
                    vibrator.vibrate(500);

                    showError(errorMessages[1]);
                    clearDots();
                }
                break;
        }
    }

    /**
     * Runs on every onResume. The mode, title and prompt are updated only when extras are present;
     * otherwise inputType keeps its earlier value, which is 0 on a fresh instance.
     */
    private void setupFromIntent() {
        dots[0] = binding.dot1;
        dots[1] = binding.dot2;
        dots[2] = binding.dot3;
        dots[3] = binding.dot4;

        if (getIntent().getExtras() != null) {
            inputType = getIntent().getExtras().getInt("passwordInputType");

            if (inputType == 0)
                binding.titles.setVisibility(View.INVISIBLE);

            updateTitle();
            updatePrompt();

            getIntent().getExtras().clear();
        }

        // Clearing on each resume drops a partly typed code, for example two digits entered before
        // the screen was paused.
        clearDots();
    }

    /**
     * Places the content between guidelines given as fractions of the layout. Vertically the band
     * is 0.2–0.8 in portrait and 0.0–1.0 in landscape; horizontally it is 0.2–0.8 in both
     * orientations.
     */
    private void updateGuidelines() {
        Guideline guidelineTop = findViewById(R.id.guideline_top);
        Guideline guidelineBottom = findViewById(R.id.guideline_bottom);
        Guideline guidelineStart = findViewById(R.id.guideline_start);
        Guideline guidelineEnd = findViewById(R.id.guideline_end);

        // findViewById returns null when the current layout lacks these guidelines, so each pair
        // is adjusted only when both views exist.
        if (guidelineTop != null && guidelineBottom != null) {
            ConstraintLayout.LayoutParams paramsTopGuide = (ConstraintLayout.LayoutParams) guidelineTop.getLayoutParams();
            paramsTopGuide.guidePercent = isPortrait() ? 0.2f : 0.0f;
            guidelineTop.setLayoutParams(paramsTopGuide);

            ConstraintLayout.LayoutParams paramsBottomGuide = (ConstraintLayout.LayoutParams) guidelineBottom.getLayoutParams();
            paramsBottomGuide.guidePercent = isPortrait() ? 0.8f : 1.0f;
            guidelineBottom.setLayoutParams(paramsBottomGuide);
        }

        if (guidelineStart != null && guidelineEnd != null) {
            ConstraintLayout.LayoutParams paramsStartGuide = (ConstraintLayout.LayoutParams) guidelineStart.getLayoutParams();
            paramsStartGuide.guidePercent = isPortrait() ? 0.2f : 0.2f;
            guidelineStart.setLayoutParams(paramsStartGuide);

            ConstraintLayout.LayoutParams paramsEndGuide = (ConstraintLayout.LayoutParams) guidelineEnd.getLayoutParams();
            paramsEndGuide.guidePercent =  isPortrait() ? 0.8f :0.8f;
            guidelineEnd.setLayoutParams(paramsEndGuide);
        }
    }

    /**
     * Goes through onBackPressed, so the cancel control is also ignored in mode 0.
     */
    private void onCancelClick(View view) {
        onBackPressed();
    }

    private void updateTitle() {
        switch (inputType) {
            case 0:
                binding.topContainer.setVisibility(View.GONE);
                binding.setFooter(titles[0]); // 비밀번호 잠금
                break;

            case 1:
                binding.topContainer.setVisibility(View.VISIBLE);
                binding.setFooter(titles[0]); // 비밀번호 잠금
                break;

            case 2:
                binding.topContainer.setVisibility(View.VISIBLE);
                binding.setFooter(titles[1]); // 비밀번호 변경
                break;
        }
    }

    /**
     * Resets the dots and the typed buffer together so that input length and filled dots stay
     * aligned.
     */
    private void clearDots() {
        for (ImageView dot : dots) dot.setImageDrawable(dotDefault);
        input = "";
    }

    /**
     * First restores the normal header color, undoing the red set by showError. It then shows the
     * generic prompt in modes 0 and 1, or the prompt for the current step in mode 2.
     */
    private void updatePrompt() {
        binding.headerTitle.setTextColor(ThemeResources.getSharedInstance().getSettingTitleColor());

        switch (inputType) {
            case 0:
                binding.topContainer.setVisibility(View.GONE);
                binding.setSubtitle(promptText);
                break;

            case 1:
                binding.topContainer.setVisibility(View.VISIBLE);
                binding.setSubtitle(promptText);
                break;

            case 2:
                binding.topContainer.setVisibility(View.VISIBLE);
                binding.setSubtitle(stepPrompts[step]);
                break;
        }
    }

    /**
     * The error text and red header stay until the next first digit, because onKeyPadDigit calls
     * updatePrompt when input is empty.
     */
    private void showError(String message) {
        vibrator.vibrate(500);

        binding.setSubtitle(message);
        binding.headerTitle.setTextColor(getColor(R.color.color_red));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // In mode 0 back does nothing, so this screen can be left only by a correct code or the
        // keypad clear action.
        if (inputType != 0)
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles configuration changes itself;
        // otherwise the rebuilt activity reaches updateGuidelines through onResume.
        updateGuidelines();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApp.getInstance().updateLocale();
        super.onCreate(savedInstanceState);
        initAdBanner(ThemeResources.getSharedInstance().getSettingStatusBarColor());

        // Registered here and unregistered in onDestroy so that onMessageEvent receives AppEvent
        // posts for the whole lifetime of the activity.
        EventBus.getDefault().register(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_password_input);
        binding.setLifecycleOwner(this);

        binding.setFooter(getString(R.string.title_security));
        binding.setClickListener(this::onCancelClick);
        binding.setCallback(this);
        binding.setPasscode(FontManager.getInstance());
        binding.setItem(ThemeResources.getSharedInstance());

        vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);

        // FLAG_SECURE keeps the passcode screen out of screenshots and recent-apps previews.
        if (Prefs.getInt("isRequiredPassword") == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        savedPassword = Prefs.getString("password");

        // titles is indexed by mode, stepPrompts by step, and errorMessages holds 0 for a wrong
        // password and 1 for a confirm mismatch.
        titles = new String[]{getString(R.string.text_password_lock), getString(R.string.text_change_password)};
        promptText = getString(R.string.text_password);
        stepPrompts = new String[]{getString(R.string.text_password_current), getString(R.string.text_password_new), getString(R.string.text_password_new_check)};
        errorMessages = new String[]{getString(R.string.err_password_wrong), getString(R.string.err_password_not_match)};

        // Empty dots are tinted with the theme hint color and filled dots with blue, each from its
        // own wrapped copy of the drawable.
        dotDefault = DrawableCompat.wrap(getDrawable(R.drawable.password_digit));
        DrawableCompat.setTint(dotDefault, ThemeResources.getSharedInstance().getHintTextColor());

        dotFilled = DrawableCompat.wrap(getDrawable(R.drawable.password_digit));
        DrawableCompat.setTint(dotFilled, getColor(R.color.color_blue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onKeyPadClear() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onKeyPadBackspace(View v) {
        if (input.length() > 0) {
            input = input.substring(0, input.length() - 1);
            dots[input.length()].setImageDrawable(dotDefault);
        }
    }

    @Override
    public void onKeyPadDigit(View v, int value) {
        // The guard keeps dots[input.length()] within the four slots.
        if (input.length() >= 4)
            return;

        if (input.length() == 0)
            updatePrompt();

        // The dot at the current length is filled before the digit is appended: with "12", dots[2]
        // lights and input becomes "123".
        dots[input.length()].setImageDrawable(dotFilled);
        input += value;

        if (input.length() == 4) {
            // Modes 0 and 1 compare straight against the stored password, while mode 2 defers to
            // handleEntry's steps.
            switch (inputType) {
                case 0:
                    if (input.equals(savedPassword)) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showError(errorMessages[0]);
                        clearDots();
                    }
                    break;

                case 1:
                    if (input.equals(savedPassword)) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showError(errorMessages[0]);
                        clearDots();
                    }
                    break;

                case 2:
                    handleEntry();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Mode setup runs here rather than in onCreate, so it repeats each time the activity
        // returns to the foreground.
        setupFromIntent();

        updateGuidelines();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        switch (event.getType()) {
            case APP_BACKGROUND:
                if (inputType != 0)
                    finish();

                break;

            default:
                break;
        }
    }
}
