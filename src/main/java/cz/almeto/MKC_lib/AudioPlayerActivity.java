/*
 * Plays one audio file in a dialog-sized activity with prev/next/play controls, a seek bar and a
 * repeat choice. The player, the timer, the current track and the panel position live in static
 * fields, so they outlive any single instance. onStart calls loadFromIntent once per
 * initialization, which does three things: it works out the file and its row in a file-manager
 * panel, posts an ongoing notification that reopens this activity, and then starts or takes over
 * playback. skipTrack walks the panel's adapter to the next playable entry, and startPlayback
 * rebuilds the MediaPlayer for currentPath. Back stops playback, moves the panel selection to the
 * last track, and clears the notification and statics.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class AudioPlayerActivity extends Activity
{
	/**
	 * These are static, so a later instance sees them; onCreate rebinds them to its own views each
	 * time.
	 */
	static Button prevButton, nextButton, playButton;
	static RadioGroup repeatGroup;

	Context context;
	SeekBar seekBar;
	TextView titleView, infoView, positionView, endView;
	public boolean isRunning = false;
	Intent activityIntent;

	static Intent playIntent;
	static PendingIntent pendingIntent;
	static NotificationManager notificationManager = null;
	static String notificationTitle = "MKC audio: ";
	static Notification notification = null;


	SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm:ss" );


	static MediaPlayer mediaPlayer = null;
	static SurfaceView surfaceView = null;
	static ProgressTimer progressTimer = null;

	/**
	 * initialized is set true only by loadFromIntent. fromList says the track's row in a panel is
	 * known, which enables prev/next. wasStopped is set by onStop and cleared by onResume.
	 */
	static boolean initialized = false, fromList = false, wasStopped = false, paused = false;
	/**
	 * A byte panel index. -1 means the file's folder is not the active panel.
	 */
	static byte listIndex;
	static String currentPath;
	/**
	 * originalPos is the row the player opened on. currentPos moves with skipTrack. The two are
	 * compared on back to decide whether the panel selection changes.
	 */
	static int currentPos, originalPos;


	View.OnClickListener buttonClickListener = new AudioControlsListener( this );


	final Handler handler = new AudioPlayerHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );

		context = this;

		getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		setContentView( LayoutIds.audioplayer );
		getWindow().setLayout( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );

		prevButton = (Button)findViewById( ViewIds.dlgAP_btnPrev );
		prevButton.setOnClickListener( buttonClickListener );
		nextButton = (Button)findViewById( ViewIds.dlgAP_btnNext );
		nextButton.setOnClickListener( buttonClickListener );
		playButton = (Button)findViewById( ViewIds.dlgAP_btnPlay );
		playButton.setOnClickListener( buttonClickListener );
		activityIntent = getIntent();
		// This instance was created after a stop with no resume in between, for example when it is
		// reopened from the notification. Clearing initialized makes onStart run loadFromIntent
		// again.
		if( wasStopped )
		{
			wasStopped = false;
			initialized = false;
		}
    }

	@Override
	protected void onResume()
	{
		wasStopped = false;
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// With no VIEW action, no "filename" extra and no track playing there is nothing to play,
		// so the activity closes.
		if( !initialized )
			if( !loadFromIntent() )
				finish();
	}

	@Override
	protected void onStop()
	{
		wasStopped = true;
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		try
		{
			// Integer.MIN_VALUE is the value this class writes to stopRequest wherever it drops a
			// timer.
			if( progressTimer != null )
				progressTimer.stopRequest = Integer.MIN_VALUE;
			if( mediaPlayer != null )
			{
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			// Example: opened on row 3 and skipped to row 5. The panel then selects row 5 and the
			// caller gets RESULT_OK. With no skip, or with no located row, the result is
			// RESULT_CANCELED.
			if( fromList && originalPos != currentPos && MKCommander.getInstance() != null )
			{
				try
				{
					MKCommander.getInstance().listViews[listIndex].setSelection( currentPos );
				}
				catch ( Exception e )
				{
					Logger.error( "MKC", "onBackPressed::Error :" + e.getMessage() );
				}
				setResult( Activity.RESULT_OK, activityIntent );
			}
			else
				setResult( Activity.RESULT_CANCELED, activityIntent );
		}
		catch( Exception ee )
		{
			Logger.error( "MKC", "AudioPlayer::onBackPressed " + ee.getMessage() );
		}
		finally
		{
			// The finally clears the player, timer and notification statics even when stop or
			// release throws, then always finishes.
			mediaPlayer = null;
			progressTimer = null;
			if( notificationManager != null )
				notificationManager.cancelAll();
			notificationManager = null;
			finish();
		}
	}

	/**
	 * Returns false only when the intent names no file and no player exists. onStart then finishes
	 * the activity.
	 */
	boolean loadFromIntent()
	{
		boolean takeOver = false;
		String action = activityIntent.getAction();
		if( action != null )
		{
			if( action.equals( Intent.ACTION_VIEW ) )
			{
				try
				{
					currentPath = activityIntent.getData().getPath();
					String name = null;
					String parent = currentPath;
					// Example: "/sdcard/Music/a.mp3" splits into parent "/sdcard/Music" and name
					// "a.mp3". For "/a.mp3" n is 0, so the parent is the whole path, the name
					// stays null and no row can match.
					int n = currentPath.lastIndexOf( "/" );
					if( n > 0 )
					{
						parent = currentPath.substring(0, n);
						name = currentPath.substring( n + 1 );
					}
					// Is the parent path the active panel's path?
					listIndex = -1;
					fromList = false;
					// Only the active panel is checked; a file in the other panel's folder leaves
					// fromList false.
					if( parent.equals( MKCommander.currentPaths[ MKCommander.activePanel ] ) )
						listIndex = (byte)MKCommander.activePanel;
					if( listIndex != -1 )
					{
						// A linear search by file name. The first match sets both positions and
						// enables skipping.
						int s = MKCommander.panelAdapters[listIndex].getCount();
						for( int i = 0; i < s; i++ )
						{
							FileEntry2 fe = (FileEntry2)MKCommander.panelAdapters[listIndex].getItem( i );
							String fileName = fe.getName();
							if( fileName.equals( name ) )
							{
								currentPos = originalPos = i;
								fromList = true;
								break;
							}
						}
					}
				}
				catch ( Exception e )
				{
					Logger.error( "MKC", "myInitialize::Error :" + e.getMessage() );
				}
			}
		}
		else
		{
			// With no action, the intent is either the app's own launch carrying extras or the
			// notification's playIntent, which carries none.
			String fileName = activityIntent.getStringExtra( "filename" );
			if( fileName == null )
			{
				// The notification's intent names no file: this instance takes over the track
				// that plays, with its list.
				if( mediaPlayer == null )
					return false;
				takeOver = true;
			}
			else
			{
				currentPath = fileName;
				fromList = false;
				// The panel row and panel index come from the "pos" and "id" extras, defaulting to
				// 0.
				currentPos = originalPos = activityIntent.getIntExtra( "pos", 0 );
				listIndex = (byte)activityIntent.getIntExtra( "id", 0 );
				fromList = true;
			}
		}
		// Without a located row there is no list to step through, so prev/next stay disabled.
		if( !fromList )
		{
			nextButton.setEnabled( false );
			prevButton.setEnabled( false );
		}
		initialized = true;

		notificationManager = (NotificationManager)getSystemService( Context.NOTIFICATION_SERVICE );
		notification = new Notification( DrawableResources.audio, notificationTitle + currentPath, System.currentTimeMillis() );
		notification.iconLevel = 0;
		// Keep the notification until the audio player ends
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		// The PendingIntent targets this activity with no action or extras, which is what sends
		// loadFromIntent into the take-over branch.
		playIntent = new Intent( this, AudioPlayerActivity.class );
		pendingIntent = PendingIntent.getActivity( getApplicationContext(), 0, playIntent, 0 );

		notification.setLatestEventInfo( getApplicationContext(), notificationTitle, "", pendingIntent );

		notificationManager.notify( 1000, notification );

		seekBar = (SeekBar)findViewById( ViewIds.dlgAP_seekBar );
		seekBar.setOnSeekBarChangeListener( new AudioSeekBarListener(this) );
		titleView = (TextView)findViewById( ViewIds.dlgAP_text );
		infoView = (TextView)findViewById( ViewIds.dlgAP_info );
		positionView = (TextView)findViewById( ViewIds.dlgAP_textPosition );
		endView = (TextView)findViewById( ViewIds.dlgAP_textEnd );
		repeatGroup = (RadioGroup)findViewById( ViewIds.dlgAP_radioGroup1 );
		repeatGroup.setOnCheckedChangeListener( new AudioRepeatListener(this) );
		// The take-over branch drops the old timer but keeps the existing mediaPlayer, rebinding
		// the seek bar, end time and a fresh timer to this instance's views.
		if( !takeOver )
			startPlayback( currentPath );
		else
		{
			// The track plays on from where it is: only the controls and the timer move here.
			if( progressTimer != null )
				progressTimer.stopRequest = Integer.MIN_VALUE;
			titleView.setText( currentPath );
			seekBar.setMax( mediaPlayer.getDuration() );
			endView.setText( MKCommander.formatDuration( mediaPlayer.getDuration() / 1000 ) );
			progressTimer = new ProgressTimer( this );
			progressTimer.start();
		}
		return true;
	}

	/**
	 * dir is +1 for next or -1 for previous. From currentPos it steps by dir until it finds an
	 * unflagged entry whose extension is in the audio or media extensions. Example: at row 4 with
	 * dir -1 it tries 3, 2, 1, 0. A dir of 0, or no match, shows "no more songs".
	 */
	void skipTrack( int dir )
	{
		try
		{
			boolean found = false;
			// The currentPos bound guards against a panel whose list shrank after the track was
			// chosen.
			if( dir != 0 && MKCommander.panelAdapters != null && MKCommander.panelAdapters[ listIndex ] != null && currentPos < MKCommander.panelAdapters[ listIndex ].getCount() )
			{
				int s = MKCommander.panelAdapters[ listIndex ].getCount();
				FileEntry2 fe;
				for( int i = currentPos + dir; !found && i >= 0 && i < s; i += dir )
				{
					fe = null;
					try { fe = (FileEntry2)MKCommander.panelAdapters[listIndex].getItem(i); }
					catch( Exception e ){ Logger.error( "MKC", "MoveToAudio::Error: " + e.getMessage() ); }
					if( fe != null && !fe.flagged && fe.getExtension().length() > 0 && (MKCommander.audioExtensions.lastIndexOf( fe.getExtension() ) >= 0 || MKCommander.mediaExtensions.lastIndexOf( fe.getExtension() ) >= 0) )
					{
						String path;
						// An entry's own path is used when set, otherwise the panel's current
						// folder. A "/" is added only if missing before the name is appended.
						if( fe.path != null && fe.path.length() > 0 )
							path = fe.path;
						else
							path = MKCommander.currentPaths[ listIndex ];
						if( !path.endsWith( "/" ) )
							path += "/";
						path += fe.getName();
						System.gc();
						currentPath = path;
						currentPos = i;
						startPlayback( currentPath );
						found = true;
					}
				}
			}
			if( !found )
				Toast.makeText( getApplicationContext(), MkcStringResourceIds.no_more_songs, Toast.LENGTH_SHORT ).show();
		}
		catch ( Exception e )
		{
			Logger.error( "MKC", "MoveToAudio::Error: " + e.getMessage() );
		}
	}

	/**
	 * path is only checked for null or empty; the file actually opened is currentPath, so callers
	 * must set it first.
	 */
	void startPlayback( String path )
	{
		if( path == null || path.length() <= 0 )
			return;
		try
		{
			// The running timer is dropped before the player is replaced, so it cannot read a
			// released player.
			if( progressTimer != null )
			{
				progressTimer.stopRequest = Integer.MIN_VALUE;
				progressTimer = null;
			}
			titleView.setText( currentPath );
			File file = new File( currentPath );
			if( file.canRead() )
			{
				seekBar.setEnabled( true );
				playButton.setEnabled( true );
				// Each call starts from a new MediaPlayer, releasing the previous one if it
				// exists.
				if( mediaPlayer == null )
				{
					mediaPlayer = new MediaPlayer();
				}
				else
				{
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = new MediaPlayer();
				}
				mediaPlayer.setOnErrorListener( new AudioPlayerErrorListener(this) );
				mediaPlayer.setOnCompletionListener( new AudioCompletionListener(this) );
				mediaPlayer.setDataSource( currentPath );
				// For names ending in "mp3", tag fields are shown as title, artist, album and year
				// on four lines. A tag read error, or any other file type, hides the info view.
				if( currentPath.toLowerCase().endsWith( "mp3" ) )
				{
					Mp3Info tag = new Mp3Info( currentPath );
					if( tag.getErrorMessage() == null )
					{
						String s = tag.getTitle() + "\n" + tag.getArtist() + "\n" + tag.getAlbum() + "\n" + tag.getYear();
						infoView.setText( s );
						infoView.setVisibility( View.VISIBLE );
					}
					else
						infoView.setVisibility( View.GONE );
				}
				else
					infoView.setVisibility( View.GONE );
				Logger.info( "MKC", "calling prepare" );
				// prepare() is synchronous; an IOException from it or from setDataSource reaches
				// the first catch and disables the controls.
				mediaPlayer.prepare();
				seekBar.setProgress( 0 );
				seekBar.setMax( mediaPlayer.getDuration() );
				String s = MKCommander.formatDuration( mediaPlayer.getCurrentPosition() / 1000 );
				positionView.setText( s );
				s = MKCommander.formatDuration( mediaPlayer.getDuration() / 1000 );
				endView.setText( s );
				// Looping is set only when the repeat radio button is checked at the moment
				// playback starts.
				if( repeatGroup.getCheckedRadioButtonId() == ViewIds.dlgAP_radioRepeat )
					mediaPlayer.setLooping( true );
				mediaPlayer.start();
				if( progressTimer == null )
				{
					progressTimer = new ProgressTimer( this );
					progressTimer.start();
				}
			}
			else
			{
				// An unreadable file is turned into an exception so the generic catch shows the
				// same toast and disables seek and play.
				String s = getString( MkcStringResourceIds.Cant_read_file_, file.getAbsolutePath() );
				Logger.error( "MKC", "Error: " + s );
				throw new Exception( s );
			}
		}
		catch( IOException ie)
		{
			Logger.error("MKC", getString(MkcStringResourceIds.unable_to_open_play_file));
			ie.printStackTrace();
			Toast.makeText(this,MkcStringResourceIds.unable_to_open_play_file,Toast.LENGTH_LONG).show();
			seekBar.setEnabled( false );
			playButton.setEnabled( false );
		}
		catch( Exception ee )
		{
			Logger.error("MKC", "Unable to play open/play file");
			Toast.makeText(this,MkcStringResourceIds.unable_to_open_play_file,Toast.LENGTH_LONG).show();
			seekBar.setEnabled( false );
			playButton.setEnabled( false );
		}
	}
}
