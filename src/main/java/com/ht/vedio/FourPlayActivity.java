/*
 * Shows live video from up to six online cameras in a grid of image tiles. onCreate fills
 * onlinelist from Appdate.arrayList and registers with BridgeService, and surfaceChanged then
 * starts a live stream for each listed camera. Each frame arrives in callBaceVideoData, which
 * stores the buffer and size in shared fields and posts a message to mHandler. mHandler converts
 * or decodes the frame, shrinks it, and shows it in the tile matching the camera's position in
 * onlinelist. bDisplayFinished lets only one frame be pending at a time, and tapping a tile opens
 * PlayActivity for that camera.
 */
package com.ht.vedio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.video.dao.Video;
import com.ipcamera.demo.BridgeService;
import com.ipcamera.demo.utils.AudioPlayer;
import com.ipcamera.demo.utils.CustomBuffer;
import com.ipcamera.demo.utils.SystemValue;
import com.zendavo.nulleLibrary.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import vstc2.nativecaller.NativeCaller;

public class FourPlayActivity extends Activity implements
		BridgeService.PlayInterface, View.OnClickListener {

	private Appdate appdate;
	private ImageView video1, video2, video3, video4, video5, video6;
	private TextView room1, room2, room3, room4, room5, room6;
	private Bitmap mBmp;
	private boolean isTakepic = false;
	/**
	 * Starts at 3 but is set to 10 before any stream is started.
	 */
	private int streamType = 3;
	private CustomBuffer AudioBuffer = null;
	private AudioPlayer audioPlayer = null;
	private SurfaceView playSurface = null;
	private SurfaceHolder playHolder = null;
	private surfaceCallback videoCallback = new surfaceCallback();
	/**
	 * Holds the last accepted frame; callBaceVideoData writes it and mHandler reads it later.
	 */
	private byte[] videodata = null;
	private int videoDataLen = 0;
	/**
	 * Set from the decoded MJPEG size and otherwise only logged.
	 */
	private int nVideoWidth = 0;
	private int nVideoHeight = 0;
	/**
	 * False while a posted frame is still waiting in mHandler; frames arriving then are dropped.
	 */
	private boolean bDisplayFinished = true;
	/**
	 * Size of the pending frame, used by mHandler for the YUV to RGB565 conversion.
	 */
	public int nVideoWidths = 0;
	public int nVideoHeights = 0;
	private String strDID = null;
	/**
	 * Order matters: position n in this list is shown in tile n+1, and only positions 0 to 5 have
	 * a tile.
	 */
	private ArrayList<Video> onlinelist = new ArrayList<Video>();
	Bitmap bitmap = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fourplay);
		findview();
		AudioBuffer = new CustomBuffer();
		audioPlayer = new AudioPlayer(AudioBuffer);
		// Routes the native video callbacks to this activity.
		BridgeService.setPlayInterface(this);
		BridgeService.setPlayInterface(this);
		playHolder = playSurface.getHolder();
		// Matches the RGB_565 format used for the decoded frame bitmaps.
		playHolder.setFormat(PixelFormat.RGB_565);
		playHolder.addCallback(videoCallback);
		appdate = (Appdate) getApplicationContext();
		// Adds this activity to the application-wide list of open activities.
		appdate.activities.add(this);
		// Must be filled before the surface changes, because that is when the streams are started
		// from it.
		setonlinelist();

	}

	protected void onDestroy() {
		// Stops every stream that surfaceChanged started.
		for (Video f : onlinelist) {
			NativeCaller.StopPPPPLivestream(f.getUid());
		}
		// Unregisters so later frames no longer reach this destroyed activity.
		BridgeService.setPlayInterface(null);
		// Drops queued frame messages so the handler cannot draw with bitmaps recycled just below.
		mHandler.removeCallbacksAndMessages(null);
		if (mBmp != null && !mBmp.isRecycled()) {
			Log.e("r", "r");
			mBmp.recycle();
			mBmp = null;
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}
	
	private class surfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2,
				int arg3) {
			// Only the play surface starts the streams; each camera is started with stream type 10
			// and a third argument of 1.
			if (holder == playHolder) {
				streamType = 10;
				Video f=null;
				Iterator<Video> it;
				// Start a live stream for every online camera
				for (it = onlinelist.iterator(); it.hasNext();){
					    f=it.next();
						NativeCaller.StartPPPPLivestream(f.getUid(),
								streamType, 1);
				}
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

		}

	}
	@Override
	public void callBaceVideoData(String did, byte[] videobuf, int h264Data,
			int len, int width, int height) {
		Log.d("info", "Call VideoData...h264Data: " + h264Data + " len: " + len
				+ " videobuf len: " + videobuf.length + "width==" + nVideoWidth
				+ "height==" + nVideoHeight);
		// Skips this frame while the previous one is still being displayed, so at most one frame
		// waits in the handler.
		if (bDisplayFinished == false) {
			Log.d("info", "return1 bDisplayFinished");
			return;
		}
		bDisplayFinished = false;
		// Keeps a reference to the caller's array rather than a copy; mHandler reads it when the
		// message runs.
		videodata = videobuf;
		videoDataLen = len;
		nVideoWidths = width;
		nVideoHeights = height;
		// The camera id travels with the message so the handler can find that camera's tile.
		Bundle bd = new Bundle();
		bd.putString("did", did);
		Message msg = new Message();
		msg.setData(bd);
		// 1 means a YUV frame from the H.264 stream (message 1); anything else is treated as MJPEG
		// (message 2).
		if (h264Data == 1) {
			Log.i("info", "h264Data....");
			// When isTakepic is set, the frame is also converted into mBmp here at once and the
			// flag is cleared.
			if (isTakepic == true) {
				isTakepic = false;
				// RGB565 uses 2 bytes per pixel, so a 640x480 frame needs 614,400 bytes.
				byte[] rgb = new byte[width * height * 2];
				NativeCaller.YUV4202RGB565(videobuf, rgb, width, height);
				ByteBuffer buffer = ByteBuffer.wrap(rgb);
				mBmp = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
				mBmp.copyPixelsFromBuffer(buffer);
			}
			msg.what = 1;
		} else {
			Log.i("info", "MJPEG....");
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public void callBackH264Data(byte[] h264, int type, int size) {

	}

	@Override
	public void callBackAudioData(byte[] pcm, int size) {

	}

	@Override
	public void callBackMessageNotify(String did, int msgType, int param) {
		System.out.println(did);
	}

	@Override
	public void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int mode, int flip, int framerate) {
		System.out.println(did);
	}

	// 1: YUV frame from an H.264 stream, 2: MJPEG frame. The frame is shown in
	// the tile matching the camera's position in the online list.
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			String did = msg.getData().getString("did");
			int msgType = msg.what;
			// Counts the position in onlinelist, which picks the tile.
			int flag = 0;
			switch (msgType) {
			case 1:
				byte[] rgb = new byte[nVideoWidths * nVideoHeights * 2];
				NativeCaller
						.YUV4202RGB565(videodata, rgb, nVideoWidths, nVideoHeights);
				ByteBuffer buffer = ByteBuffer.wrap(rgb);
				mBmp = Bitmap.createBitmap(nVideoWidths, nVideoHeights,
						Bitmap.Config.RGB_565);
				mBmp.copyPixelsFromBuffer(buffer);
				int screenWidth = getWindowManager().getDefaultDisplay()
						.getWidth();
				int screenHeight = getWindowManager().getDefaultDisplay()
						.getHeight();
				// Scaling to its own size and then by 0.4 shrinks the frame, for example 640x480
				// to 256x192.
				bitmap= Bitmap
						.createScaledBitmap(mBmp, nVideoWidths, nVideoHeights,
								true);
				Matrix matrix = new Matrix();
				matrix.postScale(0.4f, 0.4f);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				// Every camera advances flag, but only the entry whose uid equals did is drawn.
				for (Video f : onlinelist) {
					if (did.equals(f.getUid()) && flag == 0) {
						video1.setImageBitmap(bitmap);
						room1.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 1) {
						video2.setImageBitmap(bitmap);
						room2.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 2) {
						video3.setImageBitmap(bitmap);
						Log.e("a", f.getRoonName());
						room3.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 3) {
						video4.setImageBitmap(bitmap);
						room4.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 4) {
						video5.setImageBitmap(bitmap);
						room5.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 5) {
						video6.setImageBitmap(bitmap);
						room6.setText(f.getRoonName());

					}
					flag++;
				}

				break;
			case 2:
				// Decodes the JPEG bytes from the stored buffer, up to videoDataLen.
				mBmp = BitmapFactory.decodeByteArray(videodata, 0, videoDataLen);
				// The break leaves only the switch, so bDisplayFinished is still reset below and
				// the next frame is accepted.
				if (mBmp == null) {
					break;
				}
				nVideoWidth = mBmp.getWidth();
				nVideoHeight = mBmp.getHeight();
				Matrix matrix1 = new Matrix();
				// Halves the MJPEG frame, for example 640x480 to 320x240.
				matrix1.postScale(0.5f, 0.5f);
				mBmp = Bitmap.createBitmap(mBmp, 0, 0, mBmp.getWidth(),
						mBmp.getHeight(), matrix1, true);
				for (Video f : onlinelist) {
					if (did.equals(f.getUid()) && flag == 0) {
						video1.setImageBitmap(mBmp);
						room1.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 1) {
						video2.setImageBitmap(mBmp);
						room2.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 2) {
						video3.setImageBitmap(mBmp);
						room3.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 3) {
						video4.setImageBitmap(mBmp);
						room4.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 4) {
						video5.setImageBitmap(mBmp);
						room5.setText(f.getRoonName());

					} else if (did.equals(f.getUid()) && flag == 5) {
						video6.setImageBitmap(mBmp);
						room6.setText(f.getRoonName());

					}
					flag++;
				}

				break;

			}
			// Lets callBaceVideoData accept the next frame.
			bDisplayFinished = true;
		}
	};
	

	/**
	 * Binds the surface, the six tiles and their name labels; every tile's click goes to onClick.
	 */
	public void findview() {
		playSurface = (SurfaceView) findViewById(R.id.surfaceView2);
		playSurface.setBackgroundColor(Color.BLACK);
		video1 = (ImageView) findViewById(R.id.picture1);
		video2 = (ImageView) findViewById(R.id.picture2);
		video3 = (ImageView) findViewById(R.id.picture3);
		video4 = (ImageView) findViewById(R.id.picture4);
		video5 = (ImageView) findViewById(R.id.picture5);
		video6 = (ImageView) findViewById(R.id.picture6);
		room1=(TextView) findViewById(R.id.roomname1);
		room2=(TextView) findViewById(R.id.roomname2);
		room3=(TextView) findViewById(R.id.roomname3);
		room4=(TextView) findViewById(R.id.roomname4);
		room5=(TextView) findViewById(R.id.roomname5);
		room6=(TextView) findViewById(R.id.roomname6);
		video1.setOnClickListener(this);
		video2.setOnClickListener(this);
		video3.setOnClickListener(this);
		video4.setOnClickListener(this);
		video5.setOnClickListener(this);
		video6.setOnClickListener(this);
	}

	private void getCamerPaarams() {
		NativeCaller.PPPPGetSystemParams(strDID, 2);
	}

	/**
	 * Keeps only cameras whose state equals the online status string, in the order of
	 * Appdate.arrayList.
	 */
	private void setonlinelist() {
		if (!Appdate.arrayList.isEmpty()) {
			for (Video f : Appdate.arrayList) {
				if (this.getResources().getString(R.string.pppp_status_online)
						.equals(f.getState())) {
					Video s = new Video();
					Log.e("a",f.getState());
					// The same Video object from Appdate.arrayList is added, not the new one.
					s = f;
					onlinelist.add(s);

				}
			}
		}
	}

	/**
	 * Copies the chosen camera's uid, name and password into SystemValue's static fields before
	 * PlayActivity starts.
	 */
	public void toPlayActivity() {
		SystemValue.deviceId = appdate.vedio.getUid();
		SystemValue.deviceName = appdate.vedio.getVedioName();
		SystemValue.devicePass = appdate.vedio.getPassword();
		Intent intent = new Intent(FourPlayActivity.this,
				PlayActivity.class);
		this.startActivity(intent);
		appdate.Activity = 3;
	}

	/**
	 * Tile n opens the camera at position n-1; with fewer cameras, get throws, the exception is
	 * caught, and the tap does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.picture1) {
			try {
				appdate.vedio = onlinelist.get(0);
				toPlayActivity();
			} catch (Exception e) {
			}
		} else if (id == R.id.picture2) {
			try {
				appdate.vedio = onlinelist.get(1);
				toPlayActivity();
			} catch (Exception e) {
			}
		} else if (id == R.id.picture3) {
			try {
				appdate.vedio = onlinelist.get(2);
				toPlayActivity();
			} catch (Exception e) {
			}
		} else if (id == R.id.picture4) {
			try {
				appdate.vedio = onlinelist.get(3);
				toPlayActivity();
			} catch (Exception e) {
			}
		} else if (id == R.id.picture5) {
			try {
				appdate.vedio = onlinelist.get(4);
				toPlayActivity();
			} catch (Exception e) {
			}
		} else if (id == R.id.picture6) {
			try {
				appdate.vedio = onlinelist.get(5);
				toPlayActivity();
			} catch (Exception e) {
			}
		}
	}

}
