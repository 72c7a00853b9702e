/*
 * Runs a splash screen that animates the logo and then sends the user to the right entry screen.
 * initView first points the server URLs at a stored custom host when one is selected. If a family
 * id is stored, it also fetches two extra tokens in the background, and that request is never
 * awaited. initData starts a chain of delayed steps after 600 ms and initializes the GeTui push
 * SDK. The chain runs in this order: the background fades from red to white, the two titles slide
 * apart, the titles fade out, and then login picks the next activity. Every delayed step goes
 * through the single handler field, whose pending callbacks are cleared in onDestroy.
 */
package com.zendavo.nulleLibrary.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.login.LoginActivity;
import com.zendavo.nulleLibrary.activity.login.SelectLoginActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.GetEZLCTokenHeader;
import com.zendavo.nulleLibrary.net.response.GetEZLCTokenEntity;
import com.zendavo.nulleLibrary.service.GeTuiIntentService;
import com.zendavo.nulleLibrary.service.PrintPushService;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity {

    private Handler handler = new Handler();
    /**
     * The red RGB value with a zero alpha byte, so an alpha can be ORed into the top 8 bits.
     */
    int redColor = 0x00EA4F38;
    /**
     * Current background alpha. It starts fully opaque and drops by 16 on every 20 ms fade step.
     */
    int redAlpha = 255;
    /**
     * The same red at full alpha, applied to the main title once the fade ends.
     */
    int redAColor = 0xFFEA4F38;
    /**
     * Number of pixels each title slides in animateMove.
     */
    int moveDis = 80;
    private ImageView mainTitleView;
    private ImageView subTitleView;
    private View rootView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_welcome);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        initCustomServiceAddress();
        mainTitleView = findViewById(R.id.mainTitle);
        subTitleView = findViewById(R.id.subTitle);
        rootView = findViewById(R.id.welcome);
        String userCode = SP_Utils.getString("familyId", "");
        // The extra token fetch happens only for a user with a stored familyId. It runs in
        // parallel with the animation and does not affect where login() navigates.
        if (!TextUtils.isEmpty(userCode)) {
            gainezlctoken(userCode);
        }
    }

    private void initCustomServiceAddress() {
        // A missing setting defaults to "0", and only "1" switches to the custom host.
        String hostChange = SP_Utils.getString(Constants.CURRENT_SELECT_HOST, "0");
        if ("1".equals(hostChange)) {
            String ipPort = SP_Utils.getString(Constants.CUSTOM_HOST, "");
            Constants.ROOT_URL = "http://" + ipPort + ":8080/";
            Constants.BASE_URL = Constants.ROOT_URL;
            Constants.TCP_URL = ipPort + ":9655";
        }
    }

    @Override
    public void initData() {
        // Waits 600 ms with the screen unchanged before the red-to-white fade begins.
        handler.postDelayed(() -> animateRed2White(), 600);
        //个推推送服务初始化
        PushManager.getInstance().initialize(this.getApplicationContext(), PrintPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending runnable on this handler, so no fade or navigation step touches the
        // views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void animateRed2White() {
        // Each call schedules exactly one step 20 ms later, and the step calls animateRed2White
        // again. This forms a timed loop without blocking the main thread.
        handler.postDelayed(() -> {
            redAlpha -= 16;
            // Tracing 255 minus 16 per step: 239, 223, …, 31 are drawn, then 15 ends the loop.
            // That makes 15 steps, roughly 300 ms, before the background turns solid white and the
            // title is tinted fully opaque red.
            if (redAlpha < 16) {
                mainTitleView.setColorFilter(redAColor);
                rootView.setBackgroundColor(0xFFFFFFFF);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateMove();
                    }
                }, 100);
            } else {
                // Puts the alpha into the top byte. For example, redAlpha 239 (0xEF) gives
                // 0xEFEA4F38.
                int color = (redAlpha << 24) | redColor;
                // Only the last two drawn steps (alpha 47 and 31) tint the title. They use the
                // inverse alpha, so the title turns red as the background loses it; for example,
                // 47 gives 208, which is 0xD0EA4F38.
                if (redAlpha < 63) {
                    int autualAlpha = 255 - redAlpha;
                    int aColor = (autualAlpha << 24) | redColor;
                    mainTitleView.setColorFilter(aColor);
                }
                rootView.setBackgroundColor(color);
                animateRed2White();
            }
        }, 20);
    }

    private void animateMove() {
        // The subtitle becomes visible only now, at the moment it starts sliding.
        subTitleView.setAlpha(1.0f);
        // The main title moves up by moveDis while the subtitle moves down by the same distance.
        // Both take 800 ms and start together.
        Animation animation = new TranslateAnimation(0, 0, 0, -moveDis);
        animation.setDuration(800);
        Animation animation2 = new TranslateAnimation(0, 0, 0, moveDis);
        animation2.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation shifts only the drawing. The end position is computed from
                // the untouched layout bounds before clearAnimation, so that the view can be laid
                // out there.
                int l = mainTitleView.getLeft();
                int t = mainTitleView.getTop() - moveDis;
                int w = mainTitleView.getWidth();
                int h = mainTitleView.getHeight();
                // Clearing the animation first and then calling layout keeps the title at its
                // moved place instead of snapping back.
                mainTitleView.clearAnimation();
                // 在结束的地方记录最终的位置
                mainTitleView.layout(l, t, l + w, t + h);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int l = subTitleView.getLeft();
                int t = subTitleView.getTop() + moveDis;
                int w = subTitleView.getWidth();
                int h = subTitleView.getHeight();
                subTitleView.clearAnimation();
                subTitleView.layout(l, t, l + w, t + h);
                // Only the subtitle's end listener continues the chain, 300 ms after it settles.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateGo();
                    }
                }, 300);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainTitleView.startAnimation(animation);
        subTitleView.startAnimation(animation2);
    }

    private void animateGo() {
        // One 1-to-0 fade of 800 ms is shared by both sets below, so the two titles fade in step.
        // fillAfter holds the faded state for the subtitle.
        Animation alphanimation = new AlphaAnimation(1, 0);
        alphanimation.setDuration(800);
        alphanimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphanimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets the real view alpha to 0 so the subtitle stays hidden once the animation is
                // gone.
                subTitleView.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        subTitleView.startAnimation(animationSet);
        // The main title fades and rises 180 px at the same time, within one set that shares a
        // single interpolator.
        Animation alphanimation2 = new TranslateAnimation(0, 0, 0, -180);
        alphanimation2.setDuration(800);
        AnimationSet animationSet2 = new AnimationSet(true);
        animationSet2.addAnimation(alphanimation);
        animationSet2.addAnimation(alphanimation2);
        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation waits for the main title's 800 ms exit animation to end.
                mainTitleView.setAlpha(0);
                login();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainTitleView.startAnimation(animationSet2);
    }

    private void login() {
        // With no stored access token, the user has never logged in and goes to the login-choice
        // screen.
        String accessToken = SP_Utils.getString("accessToken", "");
        if (TextUtils.isEmpty(accessToken)) {
            Intent intent = new Intent(ct, SelectLoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            //之前已经登录过了
            //先刷新token
            RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(ct, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailed(@RefreshTokenHelper.FailedType int type) {
                    Intent intent = new Intent(ct, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            helper.refreshAccessToken();
        }
    }

    private void gainezlctoken(String userCode) {
        // Sends the stored familyId. Only a reply with code 1 saves the ezToken and lcToken
        // values. A null body, any other code, or a network failure leaves stored values unchanged
        // and shows nothing.
        GetEZLCTokenHeader getezlctokenHeader = new GetEZLCTokenHeader(ct, userCode);
        ApiService.newInstance(ct).gainezlctoken(getezlctokenHeader)
                .enqueue(new Callback<GetEZLCTokenEntity>() {
                    @Override
                    public void onResponse(@NonNull Call<GetEZLCTokenEntity> call,
                                           @NonNull Response<GetEZLCTokenEntity> res) {
                        //接口返回数据
                        GetEZLCTokenEntity mCallBack = res.body();
                        if (null != mCallBack) {
                            int code = mCallBack.getCode();
                            if (1 == code) {
                                GetEZLCTokenEntity.DataBean data = mCallBack.getData();
                                SP_Utils.saveString("ezToken", data.getEz_token());
                                SP_Utils.saveString("lcToken", data.getLc_token());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GetEZLCTokenEntity> call,
                                          @NonNull Throwable e) {
                    }
                });
    }

}
