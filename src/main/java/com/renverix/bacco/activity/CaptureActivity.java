/*
 * Scans codes with the camera and turns each decoded result into a server lookup. It runs in one
 * of two modes, chosen by whether the launching intent carried extras. In barcode mode (scanMode
 * 1) the decoded text is sent to a brand lookup; if the code is known, the brand detail screen
 * opens. In QR mode (scanMode 0) the text, tagged NORMAL or UNNORMAL, is registered for the user
 * and the parsed result is shown on CodeResultActivity. The camera opens only once a preview
 * surface exists, tracked by hasSurface and the SurfaceHolder callbacks, and onPause tears down
 * the decode handler and the camera again.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseAsyncActivity;
import com.renverix.bacco.activity.base.BaseCodeToolbarActivity;
import com.renverix.bacco.barcode.CameraManager;
import com.renverix.bacco.barcode.CaptureActivityHandler;
import com.renverix.bacco.barcode.InactivityTimer;
import com.renverix.bacco.barcode.ViewfinderView;
import com.renverix.bacco.entity.OneCode;
import com.renverix.bacco.entity.ResultCode;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.BundleFactory;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

public class CaptureActivity extends BaseCodeToolbarActivity implements SurfaceHolder.Callback {
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists; it decides whether onResume can open the camera at
     * once or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrateEnabled;
    private TextView tipText;
    private Button backButton;
    private ResultCode resultCode;
    private OneCode oneCode;
    /**
     * 1 for barcode lookups when the intent carried extras, 0 for QR scans otherwise.
     */
    private int scanMode;
    Button lightButton;
    private UserLogin userLogin;
    private UsUserInfo userInfo;
    Bundle resultBundle;
    private LinearLayout toolbarLayout;

    private final MediaPlayer.OnCompletionListener onCompletionListener = new BeepReplayListener(this);
    boolean torchOn = false;
    /**
     * Set to 1 once a non-empty result has triggered a request; onLoadComplete only navigates when
     * it is 1.
     */
    private int scanState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.camera_diy;
        toolbarMode = 2;
        titleResId = R.string.strBarCode;
        hasSurface = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scanMode = 1;
        } else {
            scanMode = 0;
            // QR mode starts by removing the stored "type" preference.
            SharedPreferencesUtil.getInstance().clear("type");
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        toolbarLayout = (LinearLayout) findViewById(R.id.svToolbar);
        if (scanMode == 1) {
            // In barcode mode the toolbar row is hidden.
            toolbarLayout.setVisibility(View.GONE);
        }
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        userLogin = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
        userInfo = (UsUserInfo) SharedPreferencesUtil.getInstance().getObject("userInfo", UsUserInfo.class);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        lightButton = (Button) findViewById(R.id.btn_light_control);
        inactivityTimer = new InactivityTimer(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived from before, the camera opens right away; otherwise this
        // activity registers as the holder callback and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // 等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Null formats and character set are passed to the decode handler when it is created in
        // initCamera.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The beep is skipped whenever the ringer is silent or on vibrate; vibration stays enabled
        // regardless.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrateEnabled = true;
        lightButton.setOnClickListener(new TorchToggleListener(this));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is quit and cleared so the next initCamera creates a fresh one after
        // the camera reopens.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.shutdown();
        CameraManager.get().close();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Handles the decoded scan result.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Each decode first marks activity on the inactivity timer and plays the beep and
        // vibration before the result is handled.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        result.getBarcodeFormat().toString();
        String resultString = result.getText();
        if (scanMode == 0) {
            // An empty decoded text in QR mode only shows a toast; no request is made and
            // scanState stays unchanged.
            if (resultString.equals("")) {
                Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            } else {
                scanState = 1;

                resultBundle = new Bundle();
                String tag;
                // Tagging uses indexOf, so the prefix is detected anywhere in the text. When the
                // text begins with the prefix, substring(36) leaves only the code after "no=": the
                // prefix followed by "A1B2" becomes "A1B2".
                if (resultString.indexOf("http://appserver.example/app.jsp?no=") != -1) {
                    tag = "NORMAL";
                    // strip the 36-character prefix up to "no="
                    resultString = resultString.substring(36);
                } else {
                    tag = "UNNORMAL";
                }

                resultBundle.putString("result", resultString);
                resultBundle.putString("tag", tag);

                // The code is URL-encoded before it is placed in the path, with the login name and
                // the stored user id filling the first two placeholders.
                requestUrl = PlaceholderFormatter.formatTemplate("http://appserver.example:9087/ussWebservice/ws/rs/moblieConsumer/addDimension" +
                                "/userCode/$/userId/$/id/$", userLogin.getLoginname(), userInfo.getUserId(),
                        URLEncoder.encode(resultString));
                new BaseAsyncActivity.DataLoadTask(this).execute(requestUrl);
            }
        } else {
            // Barcode mode skips the empty-text check and sends the URL-encoded text straight to
            // the brand lookup.
            scanState = 1;
            requestUrl = PlaceholderFormatter.formatTemplate("http://appserver.example:9087/ussWebservice/ws/rs/moblieConsumer/getBrandIdForCode/barCode/$",
                    URLEncoder.encode(resultString));
            new BaseAsyncActivity.DataLoadTask(this).execute(requestUrl);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens the camera on the given surface; on any IO or runtime failure it shows a toast and
     * returns without creating the decode handler. An existing handler is kept rather than
     * replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().open(surfaceHolder);
        } catch (IOException ioe) {
            ToastUtils.show(this, "相机打开失败");
            return;
        } catch (RuntimeException e) {
            ToastUtils.show(this, "相机打开失败");
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a second surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the camera has opened and after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // The player is created once and only when beeping is allowed, using the music stream so
        // the volume keys control it.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);

            // The raw resource descriptor is closed by try-with-resources after the data source is
            // set, at 10% volume on both channels.
            try (AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep)) {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is released and nulled, so playBeepAndVibrate
                // silently skips the beep.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200);
        }
    }

    @Override
    protected void initViews() {
        backButton = (Button) findViewById(R.id.btnBack);
        tipText = (TextView) findViewById(R.id.mytext);
        // The hint text names the code type for the current mode.
        if (scanMode == 1) {
            tipText.setText("将条形码图案放在取景框内,即可自动扫描。");
        } else {
            tipText.setText("将二维码图案放在取景框内,即可自动扫描。");
        }
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(new CaptureCloseListener(this));
    }

    @Override
    protected void onLoadComplete() {
        // Only a load started by a decoded scan leads anywhere; scanState guards the navigation.
        if (scanState == 1) {
            if (scanMode == 1) {
                // Flag "1" means the brand is known, and its brandId opens the detail screen. Any
                // other flag, including the empty OneCode that loadData substitutes when parsing
                // fails, shows a warning and relaunches the scanner.
                if (StringUtil.equals2(oneCode.getFlag(), "1")) {
                    ActivityUtil.startActivity(this, SmokeDetailActivity.class, BundleFactory.create("brandId",
                            oneCode.getBrandId()));
                } else {
                    ToastUtils.showLong(this, "        该卷烟尚未在厦门市场销售或者非卷烟条形码，请谨慎购买！");
                    ActivityUtil.startActivity(this, CaptureActivity.class, new Bundle(), true);
                }
            } else {
                // In QR mode the parsed result is added to the bundle already holding "result" and
                // "tag" from handleDecode.
                resultBundle.putSerializable("resultCode", resultCode);
                ActivityUtil.startActivity(this, CodeResultActivity.class, resultBundle);
            }
        }
    }

    @Override
    protected int loadData(String url) throws IOException {
        // Parsing reads the requestUrl field set by handleDecode. A null parse is replaced with an
        // empty object, so onLoadComplete never dereferences null, and the method always returns
        // 1.
        if (scanMode == 1) {
            oneCode = JsonParser.parseObject(OneCode.class, requestUrl);
            if (oneCode == null) {

                oneCode = new OneCode();
            }
        } else {
            resultCode = JsonParser.parseObject(ResultCode.class, requestUrl, "items");
            if (resultCode == null) {

                resultCode = new ResultCode();
            }
        }
        return 1;
    }
}
