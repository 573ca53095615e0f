/*
 * Shows one media item, taken from the shared AppListMediaResponse singleton, on an audio tab and
 * a video tab. It also shows a horizontal list for switching to other items and buttons to play,
 * share a link, share the downloaded file, and download, cancel or delete the local copy. The
 * fields program and typeOfMedia hold the current item and tab: tabHost and list clicks change
 * them, and checkDownloadIcon, downloadMedia and the play and share handlers read them. A local
 * file's path is built by SDCardManager from the item's native name plus an MP3 or MP4 extension,
 * and that path is also the preference key under which its DownloadManager reference is stored. A
 * download-complete receiver, registered in onCreate and unregistered in onDestroy, updates the
 * download icon, while streaming and video playback go to other apps through ACTION_VIEW intents.
 */
package com.telnero.naat_e_kalam.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.NamgmatAdapter;
import com.telnero.naat_e_kalam.adapters.VocalistAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.MediaType;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.interfaces.OnAudioComplete;
import com.telnero.naat_e_kalam.models.AppListMediaResponse;
import com.telnero.naat_e_kalam.models.Media;
import com.telnero.naat_e_kalam.utils.MediaDownloadManager;
import com.telnero.naat_e_kalam.utils.SDCardManager;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KalamMediaActivity extends BaseAudioActivity {

	private ImageView thumbnailAudio;
	private ImageView thumbnailVideo;
	private ImageView audioMedia;
	private ImageView videoMedia;
	private ImageView btnAudio;
	private ImageView btnVideo;
	private ImageView shLink;
	private ImageView shCont;
	private ImageView dnMedia;
	private TextView title;
	private AppListMediaResponse program;
	private TextView timer;
	private Media media;
	private SeekBar seekBar;
	private List<AppListMediaResponse> programList;
	private RecyclerView recyclerVocalist;
	private RelativeLayout tabAudio;
	private RelativeLayout tabVideo;
	private TextView tvVocalist;
	private List<Media> mediaList;
	private DatabaseHelper db;
	private Dialog dialog;
	/**
	 * Id of the current item's download as returned by MediaDownloadManager; -1 means none, and
	 * isMediaDownloading queries status only for values above -1. checkDownloadIcon reloads it
	 * from preferences each time the item or tab changes.
	 */
	private long downloadReference = -1;
	private String mediaPath;
	/**
	 * Compared only with MediaType.AUDIO.getValue(); every other value is handled as video by the
	 * download, share and icon code. tabHost sets it before anything reads it.
	 */
	private int typeOfMedia = 0;
	/**
	 * Local path of a download started in this activity, used as the preference key in the cleanup
	 * inside isMediaDownloading; set to null when the download manager reports an empty status for
	 * the reference.
	 */
	private String downloadReferenceKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kalam_media);
		// Initialized before tabHost runs, because tabHost calls checkDownloadIcon, which queries
		// download status through MediaDownloadManager.
		MediaDownloadManager.init(KalamMediaActivity.this);
		// Paired with unregisterReceiver in onDestroy; the receiver hears every finished
		// DownloadManager download, not only this activity's, and downloadComplete filters by
		// reference.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Views must be bound after setContentView and before setLayout and tabHost below write to
		// them.
		init();
		db = DatabaseHelper.getInstance(this);
		headerInitialize();
		programList = AppListMediaResponse.getInstance().getCompleteModel();
		// program is used without a null check a few lines below, so the singleton must already
		// hold a current model when this activity starts; only programList is allowed to be null.
		program = AppListMediaResponse.getInstance().getModel();
		// A missing extra defaults to audio, which is passed straight to tabHost.
		int intentValue = getIntent().getIntExtra(Constants.INTENT_VALUE, MediaType.AUDIO.getValue());
		recyclerVocalist = findViewById(R.id.recycler_horizontal);
		recyclerVocalist.setHasFixedSize(true);
		recyclerVocalist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		setLayout(program.getNameInNative(), program.getThumbnailUrl());
		// When programList is null, mediaList stays null and is handed to the tab adapters as it
		// is.
		if (programList!=null){
			mediaList = getMediaList(programList);
		}
		tabHost(intentValue);

		btnAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tabHost(MediaType.AUDIO.getValue());
			}
		});

		btnVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tabHost(MediaType.VIDEO.getValue());
			}
		});

		dnMedia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Runtime permissions exist only from API 23, so older devices download directly;
				// newer ones need write-external-storage first, and a grant resumes downloadMedia
				// through onRequestPermissionsResult.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					downloadMedia();
				} else {
					if (checkPermission()) {
						downloadMedia();
					} else {
						requestPermission();
					}
				}
			}
		});

		shLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareMediaLink();
			}
		});

		shCont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only a file already on storage can be shared; the name and folder follow the
				// tab, e.g. on the audio tab the native name plus MP3 in the MP3 folder.
				if (MediaType.AUDIO.getValue() == typeOfMedia) {
					if (SDCardManager.isMediaDownloaded(program.getNameInNative() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext())) {
						shareMediaContent(program.getNameInNative() + Constants.MP3, Constants.MEDIA_PATH_MP3, "audio/*", getApplicationContext());
					} else {
						showToast("Please download media");
					}
				} else {
					if (SDCardManager.isMediaDownloaded(program.getNameInNative() + Constants.MP4, Constants.MEDIA_PATH_MP4, getApplicationContext())) {
						shareMediaContent(program.getNameInNative() + Constants.MP4, Constants.MEDIA_PATH_MP4, "video/*", getApplicationContext());
					} else {
						showToast("Please download media");
					}
				}
			}
		});

		audioMedia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// downloadReference belongs to the current item and tab as loaded by
				// checkDownloadIcon, so a running download of this file blocks playback.
				if (isMediaDownloading(downloadReference)) {
					showToast("Downloading");
				} else {
					if (SDCardManager.isMediaDownloaded(program.getNameInNative() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext())) {
						// A different playing id means another file, or none, is loaded, so
						// playback restarts on this file; the same id toggles the current playback
						// instead.
						if (!getPlayingAudioId().equals(SDCardManager.getMediaPath(program.getNameInNative()
								+ Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext()))) {
							startPlay(SDCardManager.getMediaPath(program.getNameInNative()
									+ Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext()));
							audioMedia.setImageResource(R.drawable.pause);
						} else {
							// The state is read before toggling, so a playing track is paused and
							// shows the play icon, and a paused one resumes and shows pause.
							if (isPlaying()) {
								playPause();
								audioMedia.setImageResource(R.drawable.play);
							} else {
								playPause();
								audioMedia.setImageResource(R.drawable.pause);
							}
						}
					} else {
						// Without a local copy the audio URL is opened in another app for
						// streaming, which needs a connection.
						if (Utilities.isOnline(KalamMediaActivity.this)) {
							playMediaAudio(program.getAudioUrl());
						} else {
							showToast(getString(R.string.no_internet));
						}
					}
				}
			}
		});

		videoMedia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				playMediaVideo(program);
			}
		});
	}

	/**
	 * Picks folder and extension from typeOfMedia, then uses the resulting local path both to look
	 * for the file and as the preference key of its download reference. The icon has three states,
	 * checked in order: a download in progress shows cancel, an existing file shows delete, and
	 * anything else shows download. For example, on the video tab an item named N is looked up as
	 * N plus MP4 in the MP4 folder. It also overwrites the downloadReference field, which the
	 * audio play button relies on.
	 */
	private void checkDownloadIcon(AppListMediaResponse program) {
		String path, ext;
		if (MediaType.AUDIO.getValue() == typeOfMedia) {
            path = Constants.MEDIA_PATH_MP3;
		} else {
            path = Constants.MEDIA_PATH_MP4;
		}
		if (MediaType.AUDIO.getValue() == typeOfMedia) {
            ext = Constants.MP3;
		} else {
            ext = Constants.MP4;
		}
		String key = SDCardManager.getMediaPath(program.getNameInNative() + ext, path, getApplicationContext());
		// Returns -1 when nothing was stored, which makes isMediaDownloading return false without
		// a status query.
		downloadReference = Utilities.getLongPreference(this, key, -1);
		// isMediaDownloading may set the icon itself while clearing a finished reference; the
		// branches below then set it again.
		if (isMediaDownloading(downloadReference)) {
			dnMedia.setImageResource(R.drawable.cancel_media);
		} else if (SDCardManager.isMediaDownloaded(program.getNameInNative() + ext, path, getApplicationContext())) {
			dnMedia.setImageResource(R.drawable.delete_media);
		} else {
			dnMedia.setImageResource(R.drawable.download);
		}
	}

	/**
	 * Uses the same storage permission gate as downloading. When the permission is missing it only
	 * asks for it, and playback does not start on this tap.
	 */
	private void startPlay(String path) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				playAudio(path);
			} else {
				if (checkPermission()) {
					playAudio(path);
				} else {
					requestPermission();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The background must be a GradientDrawable for the cast to hold, which is why the
	 * rounded-corner shape is set first. A stored color of 0 falls back to white; any other value
	 * goes through Utilities.getHexColor and Color.parseColor.
	 */
	private void setMainBackground(Context context) {
			View v = findViewById(R.id.layout_back);
		v.setBackgroundResource(R.drawable.layout_rounded_corners);
		GradientDrawable drawable = (GradientDrawable) v.getBackground();
		int color = Utilities.getBackgroundColor(context);
		if (color == 0) {
			drawable.setColor(Color.WHITE);
		} else {
			drawable.setColor(Color.parseColor(Utilities.getHexColor(color)));
		}
	}

	private void videoPlay() {
		try {
			File file = new File(SDCardManager.getMediaPath(program.getNameInNative(), Constants.MEDIA_PATH_MP4, getApplicationContext()));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(this,"com.telnero.naat_e_kalam.provider",file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "video/*");
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast("MP4 player not install ...");
		}
	}

	/**
	 * The shared header shows only the back button here; search and menu are hidden and made
	 * non-clickable.
	 */
	private void headerInitialize() {
		findViewById(R.id.search).setVisibility(View.GONE);
		findViewById(R.id.search).setClickable(false);
		findViewById(R.id.menu).setVisibility(View.GONE);
		findViewById(R.id.menu).setClickable(false);
		findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
		findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();

			}
		});
	}

/**
 * Switches the visible tab and its icons, then sets typeOfMedia before checkDownloadIcon, which
 * reads it; reversing that order would show the icon for the previous tab. Each call builds a
 * fresh adapter over mediaList, VocalistAdapter for audio and NamgmatAdapter for video. A list
 * click replaces program with the item found by getProgram, refreshes title and thumbnails and
 * rechecks the icon, but keeps the current tab.
 */
private void tabHost(int mediaType) {
		if (mediaType == MediaType.AUDIO.getValue()) {
			btnAudio.setImageResource(R.drawable.tab_hover_audio);
			btnVideo.setImageResource(R.drawable.tab_video);
			shCont.setImageResource(R.drawable.share_audio);
			tabAudio.setVisibility(View.VISIBLE);
			tabVideo.setVisibility(View.GONE);
			typeOfMedia = mediaType;
			checkDownloadIcon(program);
			recyclerVocalist.setAdapter(new VocalistAdapter(this, new AdapterClickListner() {
				@Override
				public void onItemClick(int position) {
					// The position indexes mediaList, whose order matches programList because
					// getMediaList builds it in one pass over that list.
					program = getProgram(mediaList.get(position));
					setLayout(program.getNameInNative(), program.getThumbnailUrl());
					checkDownloadIcon(program);
				}
			}, mediaList));
		} else {
			btnAudio.setImageResource(R.drawable.tab_audio);
			btnVideo.setImageResource(R.drawable.tab_hover_video);
			shCont.setImageResource(R.drawable.share_video);
			tabAudio.setVisibility(View.GONE);
			tabVideo.setVisibility(View.VISIBLE);
			typeOfMedia = mediaType;
			checkDownloadIcon(program);
			recyclerVocalist.setAdapter(new NamgmatAdapter(this, new AdapterClickListner() {
				@Override
				public void onItemClick(int position) {
					program = getProgram(mediaList.get(position));
					setLayout(program.getNameInNative(), program.getThumbnailUrl());
					checkDownloadIcon(program);
				}
			}, mediaList));
		}
	}

	/**
	 * Binds every view used elsewhere, so it must run after setContentView. The title uses the
	 * URDU_FONT face, and the timer and vocalist label use English faces.
	 */
	private void init() {
		thumbnailAudio = findViewById(R.id.equilzier);
		thumbnailVideo = findViewById(R.id.playImage);
		audioMedia = findViewById(R.id.audioPlay);
		videoMedia = findViewById(R.id.videoPlay);
		title = findViewById(R.id.tvHeading);
		title.setTypeface(TypeFace.get(this, Constants.URDU_FONT));
		shLink = findViewById(R.id.shareLink);
		shCont = findViewById(R.id.shareContent);
		dnMedia = findViewById(R.id.downloadMedia);
		btnAudio = findViewById(R.id.btn_audio);
		btnVideo = findViewById(R.id.btn_video);
		tabAudio = findViewById(R.id.div_audio);
		tabVideo = findViewById(R.id.div_video);
		seekBar = findViewById(R.id.seekbar);
		timer = findViewById(R.id.timer);
		timer.setTypeface(TypeFace.getEnglishRegular(this));
		tvVocalist = findViewById(R.id.tvVocalist);
		tvVocalist.setTypeface(TypeFace.getEnglishBold(this));
	}

	/**
	 * The same image goes into both the audio and video thumbnails, so switching tabs needs no
	 * reload.
	 */
	private void setLayout(String name, String image) {
		title.setText(name);
		Glide.with(this).load(image).into(thumbnailAudio);
		Glide.with(this).load(image).into(thumbnailVideo);
	}

	/**
	 * EXTRA_DOWNLOAD_ID defaults to -1 here, so a broadcast without an id is ignored.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (-1 != downloadId) {
				downloadComplete(downloadId);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
	}

	/**
	 * Matches the finished id against the references MediaDownloadManager holds for the current
	 * item's audio and video URLs; a match on either switches the icon to delete. The reference is
	 * then removed whether or not it matched. Any exception is dropped silently, leaving the icon
	 * as it was.
	 */
	private void downloadComplete(long downloadReferenceId) {
		try {
			if (MediaDownloadManager.getDownloadRefrence(program.getAudioUrl()) == downloadReferenceId) {
				dnMedia.setImageResource(R.drawable.delete_media);
			}
			if (MediaDownloadManager.getDownloadRefrence(program.getMediaUrl()) == downloadReferenceId) {
				dnMedia.setImageResource(R.drawable.delete_media);
			}
			MediaDownloadManager.removeDownloadRefrence(downloadReferenceId);
		} catch (Exception e) {
		}
	}

	/**
	 * Records the video file in FavoriteDBHelper's downloads with the local MP4 path, the video
	 * type and the given flag. The kalamid extra, defaulting to 0, supplies both the id and,
	 * through DatabaseHelper, its category.
	 */
	private void addVideoDownload(int enable) {
		FavoriteDBHelper favoriteDBHelper = FavoriteDBHelper.getInstance(KalamMediaActivity.this);
		favoriteDBHelper.addDownload(0, program.getNameInNative(), program.getThumbnailUrl(),
				SDCardManager.getMediaPath(program.getNameInNative() + Constants.MP4, Constants.MEDIA_PATH_MP4, getApplicationContext()),
				MediaType.VIDEO.getValue(),
				enable,
				0,
				"",
				db.getKalamCategory(getIntent().getIntExtra("kalamid", 0)),
				getIntent().getIntExtra("kalamid", 0));
	}

	/**
	 * Audio counterpart of addVideoDownload, storing the MP3 path and the audio type.
	 */
	private void addAudioDownload(int enable) {
		FavoriteDBHelper favoriteDBHelper = FavoriteDBHelper.getInstance(KalamMediaActivity.this);
		favoriteDBHelper.addDownload(0, program.getNameInNative(), program.getThumbnailUrl(), SDCardManager.getMediaPath(program.getNameInNative()
						+ Constants.MP3,
				Constants.MEDIA_PATH_MP3,
				getApplicationContext()),
				MediaType.AUDIO.getValue(), enable, 0, "",
				db.getKalamCategory(getIntent().getIntExtra("kalamid", 0)), getIntent().getIntExtra("kalamid", 0));
	}

	/**
	 * Reports true only for paused, pending or running downloads; ids of -1 or below return false
	 * without a query. Empty, failed and successful statuses fall through to a cleanup, while an
	 * unknown status returns false at once. Example: a download started here finishes, so the
	 * status is successful and the key equals the file path; the reference saved under it is
	 * removed and the icon shows delete.
	 */
	private boolean isMediaDownloading(long downloadingReference) {
		if (downloadingReference > -1) {
			String status = MediaDownloadManager.checkStatus(downloadingReference);
			switch (status) {
				case Constants.STATUS_EMPTY:
					downloadReferenceKey = null;
					break;
				case Constants.STATUS_FAILED:
					break;
				case Constants.STATUS_PAUSED:
					return true;
				case Constants.STATUS_PENDING:
					return true;
				case Constants.STATUS_RUNNING:
					return true;
				case Constants.STATUS_SUCCESSFUL:
					break;
				default:
					return false;
			}
			// After status_empty the key is null at this point. When a reference is stored under
			// the key, it is removed from MediaDownloadManager and the icon switches to delete, or
			// to download after a failed download.
			if (Utilities.isLongPreference(this, downloadReferenceKey)) {
				MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(this, downloadReferenceKey, -1));
				dnMedia.setImageResource(status.equals(Constants.STATUS_FAILED) ? R.drawable.download : R.drawable.delete_media);
			}
		}
		return false;
	}

	private void shareMediaContent(String title, String folder, String mime, Context context) {
		String path = SDCardManager.getMediaPath(title, folder, context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}
		Uri uri = Uri.parse("file://" + path);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType(mime);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, "share from \n" + "https://play.google.com/store/apps/details?id=" + getPackageName()));
	}

	/**
	 * Shares text only: the native name, a line naming the type, and the remote URL of the current
	 * tab, the audio URL for audio and the media URL for video.
	 */
	private void shareMediaLink() {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (typeOfMedia == MediaType.AUDIO.getValue()) {
			intent.putExtra(Intent.EXTRA_TEXT, program.getNameInNative() + "\nAn Inspiring Audio of naat_e_kalam \n" + program.getAudioUrl());
		} else {
			intent.putExtra(Intent.EXTRA_TEXT, program.getNameInNative() + "\nAn Inspiring Video of naat_e_kalam \n" + program.getMediaUrl());
		}
		startActivity(intent);
	}

	/**
	 * Runs after the permission check and first requires a connection, even for deleting a local
	 * file. The reference is read once from preferences under the local path key and captured for
	 * the dialog handlers. One dialog is shown depending on state: cancel while a download is in
	 * progress, delete when the file exists, and download otherwise. The dialog is kept in a field
	 * so that its buttons can dismiss it.
	 */
	private void downloadMedia() {
		String ext, path;
		if (MediaType.AUDIO.getValue() == typeOfMedia) {
            path = Constants.MEDIA_PATH_MP3;
		} else {
            path = Constants.MEDIA_PATH_MP4;
		}
		if (MediaType.AUDIO.getValue() == typeOfMedia) {
            ext = Constants.MP3;
		} else {
            ext = Constants.MP4;
		}
		final String key = SDCardManager.getMediaPath(program.getNameInNative() + ext, path, getApplicationContext());
		final long reference = Utilities.getLongPreference(this, key, -1);
		if (Utilities.isOnline(this)) {
			if (isMediaDownloading(reference)) {
				dialog = new Dialog(this);
				dialog.setCancelable(false);
				// Window features must be requested before setContentView.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_popup_message);
				TextView heading = dialog.findViewById(R.id.heading);
				heading.setText("Cancel");
				TextView text = dialog.findViewById(R.id.text);
				text.setText("Are you sure you want to cancel download?");
				Button dialogButtonOk = dialog.findViewById(R.id.dialogButtonOK);
				Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
				dialogButtonOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both branches cancel the reference stored under key and drop it from
						// MediaDownloadManager, so the outcome is the same whether or not the
						// download is still active by now.
						if (isMediaDownloading(reference)) {
							MediaDownloadManager.cancelDownload(Utilities.getLongPreference(KalamMediaActivity.this, key, -1));
							if (Utilities.isLongPreference(KalamMediaActivity.this, key)) {
								MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(KalamMediaActivity.this, key, -1));
							}
						} else {
							MediaDownloadManager.cancelDownload(Utilities.getLongPreference(KalamMediaActivity.this, key, -1));
							if (Utilities.isLongPreference(KalamMediaActivity.this, key)) {
								MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(KalamMediaActivity.this, key, -1));
							}
						}
						// The download record is deleted by thumbnail URL and type, values that
						// addAudioDownload and addVideoDownload also write.
						FavoriteDBHelper.getInstance(getApplicationContext()).deleteDownload(program.getThumbnailUrl(), typeOfMedia);
						dnMedia.setImageResource(R.drawable.download);
						showToast("Download cancelled");
						dialog.dismiss();
					}
				});
				dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				if (SDCardManager.isMediaDownloaded(program.getNameInNative() + ext, path, getApplicationContext())) {
					dialog = new Dialog(this);
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_popup_message);
					TextView heading = dialog.findViewById(R.id.heading);
					heading.setText("Delete");
					TextView text = dialog.findViewById(R.id.text);
					text.setText("Are you sure you want to delete media?");
					Button dialogButtonOk = dialog.findViewById(R.id.dialogButtonOK);
					Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
					dialogButtonOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The icon and toast switch to the deleted state whatever
							// deleteDownloadedFile returns.
							deleteDownloadedFile(SDCardManager.getMediaPath(program.getNameInNative() + ext, path, getApplicationContext()));
							FavoriteDBHelper.getInstance(getApplicationContext()).deleteDownload(program.getThumbnailUrl(), typeOfMedia);
							dnMedia.setImageResource(R.drawable.download);
							dialog.dismiss();
							showToast("Delete media");
						}
					});
					dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					dialog = new Dialog(this);
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_popup_message);
					TextView heading = dialog.findViewById(R.id.heading);
					heading.setText("Download");
					TextView text = dialog.findViewById(R.id.text);
					text.setText("Do you want to download video?");
					Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
					Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// State is checked again at click time, since a download may have
							// started or finished while the dialog was open.
							if (typeOfMedia == MediaType.AUDIO.getValue()) {
								if (!SDCardManager.isMediaDownloaded(program.getNameInNative() + ext, path, getApplicationContext())) {
									if (!isMediaDownloading(reference)) {
										String url = program.getAudioUrl();
										mediaPath = SDCardManager.getMediaPath(program.getNameInNative() + ext, path, getApplicationContext());
										// startDownload returns the DownloadManager id;
										// downloadReferenceKey gets the same path as key, so
										// isMediaDownloading can later find and drop the reference
										// stored under it.
										downloadReference = MediaDownloadManager.startDownload(program.getNameInNative() + ext, url, mediaPath);
										downloadReferenceKey = mediaPath;
										// Only the audio branch also saves the id under the item's
										// roman name through saveRef.
										Utilities.saveRef(getApplicationContext(), program.getNameInRoman(), downloadReference);
										addAudioDownload(1);
										dnMedia.setImageResource(R.drawable.cancel_media);
										showToast("Download started");
									} else {
										showToast("Media is Downloading");
									}
								} else {
									showToast("Media is Downloaded");
								}
							} else {
								if (!SDCardManager.isMediaDownloaded(program.getNameInNative() + ext, path, getApplicationContext())) {
									if (!isMediaDownloading(reference)) {
										String url = program.getMediaUrl();
										mediaPath = SDCardManager.getMediaPath(program.getNameInNative() + ext, path, getApplicationContext());
										downloadReference = MediaDownloadManager.startDownload(program.getNameInNative() + ext, url, mediaPath);
										downloadReferenceKey = mediaPath;
										addVideoDownload(1);
										dnMedia.setImageResource(R.drawable.cancel_media);
										showToast("Download started");
									} else {
										showToast("Media is Downloading");
									}
								} else {
									showToast("Media is Downloaded");
								}
							}
							// Runs after every confirm, including the branches that only show a
							// toast, where the field's current value is written back under key.
							Utilities.setLongPreference(KalamMediaActivity.this, key, downloadReference);
							dialog.dismiss();
						}
					});
					dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		} else {
			showToast(getString(R.string.no_internet));
		}
	}

	/**
	 * A local MP4 goes to a viewer through a FileProvider content URI whose authority must match
	 * the manifest. Otherwise the remote media URL is opened with the video/mp4 type, but only
	 * when online.
	 */
	private void playMediaVideo(AppListMediaResponse program) {
		boolean available = SDCardManager.isMediaDownloaded(program.getNameInNative() + Constants.MP4, Constants.MEDIA_PATH_MP4, getApplicationContext());
		if (available) {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			File file = new File(SDCardManager.getMediaPath(program.getNameInNative() + Constants.MP4, Constants.MEDIA_PATH_MP4, getApplicationContext()));
			Uri uri = FileProvider.getUriForFile(getApplicationContext(),"com.telnero.naat_e_kalam.provider",file);
			intent.setDataAndType(uri, "video/*");
			PackageManager pm = getPackageManager();
			intent.resolveActivity(pm);
			startActivity(intent);
		} else {
			if (Utilities.isOnline(this)) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(program.getMediaUrl()));
				// setDataAndType is needed to attach a type, since setType on its own clears the
				// data set by the constructor.
				browserIntent.setDataAndType(Uri.parse(program.getMediaUrl()), "video/mp4");
				startActivity(browserIntent);
			} else {
				showToast(getString(R.string.no_internet));
			}
		}
	}

	/**
	 * Hands a remote URL to whichever app handles audio; used only when no local MP3 exists.
	 */
	private void playMediaAudio(String path) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		browserIntent.setDataAndType(Uri.parse(path), "audio/*");
		startActivity(browserIntent);
	}

	/**
	 * The timer and seek bar go to the base class before playback starts so it can update them;
	 * when the track ends the button returns to the play icon.
	 */
	private void playAudio(String path) {
		setTimeCompleted(timer);
		setSeekBar(seekBar);
		playAudio(path, new OnAudioComplete() {
			@Override
			public void onFinish() {
				audioMedia.setImageResource(R.drawable.play);
			}
		});
	}

	/**
	 * Builds one Media per item in list order, carrying title, thumbnail and video URL; the
	 * thumbnail is later the key getProgram uses to map a clicked entry back to its item.
	 */
	private List<Media> getMediaList(List<AppListMediaResponse> list) {
		List<Media> mediaItems = new ArrayList<>();
		for (AppListMediaResponse program : list) {
			Media media = new Media();
			media.setTitle(program.getNameInNative());
			media.setThumbnail(program.getThumbnailUrl());
			media.setLink(program.getMediaUrl());
			mediaItems.add(media);
		}
		return mediaItems;
	}

	/**
	 * Linear scan by thumbnail URL: with duplicate thumbnails the last match wins, and with none a
	 * new empty AppListMediaResponse is returned. The clicked entry's thumbnail must be non-null,
	 * since equals is called on it.
	 */
	private AppListMediaResponse getProgram(Media media) {
		AppListMediaResponse found = new AppListMediaResponse();
		for (int i=0; i < programList.size(); i++) {
			if (media.getThumbnail().equals(programList.get(i).getThumbnailUrl())) {
				found = programList.get(i);
			}
		}
		return found;
	}

	/**
	 * Returns true only when a non-empty path names an existing file and File.delete succeeds;
	 * null, empty or missing paths give false.
	 */
	private boolean deleteDownloadedFile(String path) {
		if (path != null && !path.isEmpty()) {
			File fdelete = new File(path);
			if (fdelete.exists()) {
				if (fdelete.delete()) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Asks for write-external-storage only; the answer arrives in onRequestPermissionsResult under
	 * REQUEST_PERMISSION_CODE.
	 */
	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_PERMISSION_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code comes from requestPermission. grantResults is empty when the request was
		// interrupted. A grant always resumes downloadMedia, even when startPlay asked for the
		// permission.
		if (requestCode == Constants.REQUEST_PERMISSION_CODE) {
			if (grantResults.length > 0) {
				// Only the first result is read because a single permission is requested.
				boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				if (writeAccepted) {
					downloadMedia();
				}
			}
		}
	}

	/**
	 * Checks write-external-storage, the same permission requestPermission asks for; callers use
	 * it only on API 23 and later.
	 */
	public boolean checkPermission() {
		int permissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return permissionResult ==
				PackageManager.PERMISSION_GRANTED;
	}
}
