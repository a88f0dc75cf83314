package com.garmenix;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{	
	static Monitor currMonitor = null;
	static RelativeLayout currrl_mMonitor = null;
	
	ImageButton tbRec;
	TextView textViewHost;

	private TimerTask mDRRcodeTask = null;
	private Timer mDRRcodeTimer = null;
	FFmpegFrameRecorder recorder_DR = null;
	boolean isRecording = false;
	private GetVideoThread currVideoThread = null;
	private TextView currRecTextView = null;
	private TimerTask mShowRecTextTask;
	private Timer mShowRecTextTimer;
	
	void startRecord()
	{
		// Without mounted external storage nothing is recorded, and the record button is marked
		// selected on the UI thread.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(VacronViewerLive.this, getResources().getString(R.string.insert_sd), Toast.LENGTH_LONG).show();
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (tbRec != null)
					{
						tbRec.setSelected(true);
					}
				}
			});
			return;
		}
		// A GetVideoThread that is not already recording takes the recording. Otherwise the
		// visible monitor is recorded here through FFmpeg.
		if (currVideoThread != null && !currVideoThread.isRecording())
		{
			currVideoThread.startRecordingToFile();
		}
		else if (currrl_mMonitor.getVisibility() == View.VISIBLE && currMonitor != null)
		{
			startRecordingToFile();
			if (mDRRcodeTimer == null)
			{
				mDRRcodeTask = new TimerTask() {
					@Override
					public void run()
					{
						if (isRecording)
						{
							try
							{
								Bitmap mBitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
								// Frames above 640x480 are shrunk to exactly 640x480, the same
								// size startRecordingToFile gave the recorder. Smaller frames pass
								// through at their own size.
								if (mBitmap.getWidth() > 640 || mBitmap.getHeight() > 480)
									mBitmap = zoomImg(mBitmap, 640, 480);
								// Each frame is redrawn into a fresh ARGB_8888 bitmap before
								// AndroidFrameConverter turns it into a Frame.
								Bitmap bm2 = mBitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
								Canvas c = new Canvas(bm2);
								c.drawBitmap(mBitmap, 0, 0, null);
								AndroidFrameConverter aFrameConverter = new AndroidFrameConverter();
								Frame aFrame = aFrameConverter.convert(bm2);
								// isRecording is checked again here, since stopRecordingToFile may
								// clear it while this frame is being built.
								if (recorder_DR!=null && isRecording) recorder_DR.record(aFrame);
							}
							catch (Exception e)
							{
							}
						}
					}
				};
				mDRRcodeTimer = new Timer("DRRecodeTimer");
				// The first frame is taken at once, then one every 150 ms, on the timer's own
				// thread.
				mDRRcodeTimer.schedule(mDRRcodeTask, 0, 150);
	        }
		}
		// This timer makes the recording label blink, toggling its visibility every second.
		if (mShowRecTextTimer == null)
		{
			mShowRecTextTask = new TimerTask() {
				@Override
				public void run()
				{
					if (currRecTextView != null)
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								if (currRecTextView.isShown())
									currRecTextView.setVisibility(View.INVISIBLE);
								else
									currRecTextView.setVisibility(View.VISIBLE);
							}
						});
					}
				}
			};
			mShowRecTextTimer = new Timer("ShowRecTextTimer");
			mShowRecTextTimer.schedule(mShowRecTextTask, 0, 1000);
		}
	}
	
	public Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight)
	{
		//获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
    	//设置缩放比例
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept. A 1280x720 frame scales
        // by 0.5 and about 0.667 to reach 640x480.
        matrix.postScale((float)newWidth / width, (float)newHeight / height);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
	
	void stopRecord()
	{
		if (currVideoThread != null && currVideoThread.isRecording())
		{
			currVideoThread.stopRecordingToFile();
		}
		else if (currrl_mMonitor != null && currrl_mMonitor.getVisibility() == View.VISIBLE && currMonitor != null)
		{
			stopRecordingToFile();
		}
		
		if (mDRRcodeTimer!=null)
		{
			mDRRcodeTimer.cancel();
			// Nulling the timer lets the next startRecord create a new one, since a cancelled
			// Timer cannot be scheduled again.
			mDRRcodeTimer = null;
		}
		if (mShowRecTextTask!=null)
		{
			mShowRecTextTask.cancel();
			mShowRecTextTask = null;
		}
		if (mShowRecTextTimer!=null)
		{
			mShowRecTextTimer.cancel();
			mShowRecTextTimer = null;
		}
		if (currRecTextView != null)
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The label ends hidden however the blink last left it.
				currRecTextView.setVisibility(View.GONE);
			}
		});
	}
	
	public boolean startRecordingToFile()
	{
		boolean bStarted = false;
		try
		{
			String path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/garmenix/videos";
			File dir = new File(path);
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			// This builds "<host>_<yyyy-MM-dd_HH-mm-ss>_ch<n>.mp4". The channel is shown
			// one-based, so mchannel 0 gives ch1.
			String fileName = String.format("%s_%s_ch%d.mp4",
					textViewHost.getText().toString(), format.format(calendar.getTime()),
					currMonitor.mchannel + 1);
			File f = new File(dir, fileName);

			Bitmap mBitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
			int nHeight = mBitmap.getHeight();
			int nWidth = mBitmap.getWidth();
			// The recorder's size is fixed here from the first frame. A frame over either limit
			// forces 640x480; otherwise the native size is kept, e.g. 352x288 stays 352x288.
			if (nWidth > 640 || nHeight > 480)
			{
				nHeight = 480;
				nWidth = 640;
			}
			recorder_DR = new FFmpegFrameRecorder(f, nWidth, nHeight);
			recorder_DR.setVideoCodec(13);
			recorder_DR.setFormat("mp4");
			recorder_DR.setPixelFormat(0);
			recorder_DR.setFrameRate(6);

			recorder_DR.start();
			bStarted = true;
			isRecording = true;
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			// On any failure, recorder_DR is cleared and false is returned, so the frame task
			// never writes to a half-built recorder.
			recorder_DR = null;
		}
		return bStarted;
	}

	public void stopRecordingToFile()
	{
		// Clearing the flag first stops the timer task from feeding new frames before the recorder
		// is stopped.
		isRecording = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The one-second wait lets a frame that is already being recorded finish
					// before stop() and release() run.
					Thread.sleep(1000);
					if (recorder_DR != null)
					{
						recorder_DR.stop();
						recorder_DR.release();
					}
				}
				catch (Exception e)
				{
		        	e.printStackTrace();
		        	recorder_DR = null;
				}
			}
		}).start();
	}
	
	private void saveToMP4(String srcfileName, String resultfileName){  
	      
	    try {  
	    	
	      String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/garmenix/videos";
      	  File dir = new File(path);
	      File filesrc = new File(dir, srcfileName);  
	      File fileresult = new File(dir, resultfileName);  
	        // The source file is deleted only after the MP4 has been written and both files are
	        // closed. An exception leaves the source in place.
	        if (filesrc.exists()) {  
	            // The source is read as a raw H.264 stream and wrapped as the movie's only track.
	            FileDataSourceImpl oFileDataSourceImpl1 = new FileDataSourceImpl(filesrc);  
	            H264TrackImpl oH264TrackImpl = new H264TrackImpl(oFileDataSourceImpl1);  
	              
	            Movie oMovie = new Movie();  
	            oMovie.addTrack(oH264TrackImpl);  
	              
	            Container oContainer = new DefaultMp4Builder().build(oMovie);  
	              
	            FileOutputStream oFileOutputStream = new FileOutputStream(  
	            		fileresult);  
	              
	            oContainer.writeContainer(oFileOutputStream.getChannel());  
	            oFileOutputStream.close();
	              
	            oFileDataSourceImpl1.close();  
	            filesrc.delete(); 
	            Log.i("TAG", "saveToMP4 Success!!");
	        }  
	        else {  
	            Log.i("TAG", "saveToMP4 filename:"+srcfileName +" Not Found!!");
	        }  
	          
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        Log.e("TAG", "saveToMP4:" + e.getMessage());
	    }  
	      
	}  

}
