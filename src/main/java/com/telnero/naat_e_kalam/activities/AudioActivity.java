/*
 * Shows the audio recordings for one heading and lets the user pick a vocalist, play or stream the
 * recording, download or delete its MP3, and share the link or the file. onCreate loads the list
 * from DatabaseHelper by heading id, audio type and kalamId, shows the first entry and wires the
 * buttons; choosing a vocalist replaces the shared media field that every handler, dialog and the
 * download receiver reads. Downloads go through MediaDownloadManager, and each returned reference
 * is stored as a long preference keyed by the media link; checkDownloadIcon, isMediaDownloading,
 * downloadMedia and downloadComplete read that preference to pick between the download, cancel and
 * delete icons. The local file is named id, a dash, the title and Constants.MP3, and the title is
 * always overwritten with the heading name first.
 */
package com.telnero.naat_e_kalam.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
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
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.VocalistAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.MediaType;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.interfaces.OnAudioComplete;
import com.telnero.naat_e_kalam.models.Media;
import com.telnero.naat_e_kalam.utils.MediaDownloadManager;
import com.telnero.naat_e_kalam.utils.SDCardManager;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.io.File;
import java.util.List;

/**
 * Playback itself runs in BaseAudioActivity: this class calls its playAudio(path, callback),
 * playPause, isPlaying, getPlayingAudioId, setSeekBar and setTimeCompleted, and only decides which
 * file to play and which icon to show.
 */
public class AudioActivity extends BaseAudioActivity {

    ImageView bookimg;
    private ImageView imageMedia;

    private TextView title, timer, vocalName;
    private ImageView dnMedia, shLink, shCont;

    /**
     * The recording on screen. It is replaced on each vocalist click, and its title is set to the
     * heading name, so the file name for id 12 under heading "X" becomes "12-X" followed by
     * Constants.MP3.
     */
    private Media media;
    private ImageView thumbnail;
    private SeekBar seekBar;
    /**
     * Set only when a download starts, to the target path SDCardManager builds for the current
     * media.
     */
    private String mediaPath;
    private RecyclerView recyclerVocalist;
    private DatabaseHelper db;
    private List<Media> mediaList;
    /**
     * Id of the last download started from this screen, -1 until then; the same value is also
     * written to preferences under downloadReferenceKey.
     */
    private long downloadReference = -1;
    /**
     * Set when the share-file button starts a share; cleared one second after the chooser opens,
     * or at once when no downloaded file exists.
     */
    private boolean isSharing = false;
    private Dialog dialog;
    /**
     * Preference key (the media link) of the download started here. It stays null until a download
     * starts, and isMediaDownloading sets it back to null on an empty status.
     */
    private String downloadReferenceKey;
    /**
     * Read from the "kalamId" extra with default 0. It selects the header image, filters the media
     * query and is stored with each download row.
     */
    int kalamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        kalamId = getIntent().getIntExtra("kalamId",0);
        // Initialized before the receiver is registered and before any button can start or cancel
        // a download.
        MediaDownloadManager.init(AudioActivity.this);
        headerInitialize();
        // Registered before the early return below, so onDestroy can always unregister it, even
        // when the heading has no audio.
        registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Must run before the code below, which writes to title, vocalName and dnMedia.
        init();
        bookimg=findViewById(R.id.bookimg);
        // Ids 1 to 6 each load one drawable; any other id, including the default 0, leaves the
        // layout's own image in bookimg.
        if(kalamId==1){
            Glide.with(getApplicationContext()).load(R.drawable.kalam111).into(bookimg);
        }else if(kalamId==2){
            Glide.with(getApplicationContext()).load(R.drawable.kalam2).into(bookimg);
        }
        else if(kalamId==3){
            Glide.with(getApplicationContext()).load(R.drawable.kalam3).into(bookimg);
        }else if(kalamId==4){
            Glide.with(getApplicationContext()).load(R.drawable.kalam4).into(bookimg);
        }else if(kalamId==5){
            Glide.with(getApplicationContext()).load(R.drawable.kalam5).into(bookimg);
        }else if(kalamId==6){
            Glide.with(getApplicationContext()).load(R.drawable.kalam6).into(bookimg);
        }

        db = DatabaseHelper.getInstance(this);
        int headingId=getIntent().getIntExtra(Constants.HEADING_ID,0);
        String headingName=getIntent().getStringExtra(Constants.HEADING_NAME);
        // Only audio rows for this heading and kalamId are returned; each row is one vocalist's
        // recording of the same heading.
        mediaList = db.getMedia(headingId,MediaType.AUDIO.getValue(),kalamId);
        if (mediaList.size() > 0) {
            // The first recording is shown by default. Its title is replaced before
            // checkDownloadIcon so the file lookup uses the heading-based name.
            media=mediaList.get(0);
            media.setTitle(headingName);
            title.setText(headingName);
            vocalName.setText(media.getName());
            checkDownloadIcon(media);
        } else {
            // Without audio there is nothing to play, download or share: the buttons get no listeners.
            return;
        }
        recyclerVocalist = findViewById(R.id.recycler_horizontal);
        recyclerVocalist.setHasFixedSize(true);
        recyclerVocalist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerVocalist.setAdapter(new VocalistAdapter(AudioActivity.this, new AdapterClickListner() {
            @Override
            public void onItemClick(int position) {

                // Switching vocalist replaces media for every handler below. The title is set
                // again because each list entry has its own title, and the icon is recomputed for
                // the new file and link.
                media = mediaList.get(position);
                media.setTitle(headingName);
                title.setText(headingName);
                vocalName.setText(media.getName());
                checkDownloadIcon(media);
            }
        }, mediaList));


        dnMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below Android M storage permission is granted at install time, so only newer
                // versions check at run time.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    downloadMedia();

                } else {

                    if (checkPermission()) {

                        downloadMedia();


                    } else {
                        // Once the user answers, onRequestPermissionsResult starts nothing, so the
                        // download begins only on the next tap.
                        requestPermission(); // Code for permission
                    }

                }

            }
        });

        shLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMediaLink();
            }
        });

        shCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isSharing) {
                    isSharing = true;
                    // Sharing needs the local file; the name passed is the same one used for
                    // downloading and playing.
                    if (SDCardManager.isMediaDownloaded(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext()))
                        shareMediaContent(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext());
                    else {
                        isSharing = false;
                        showToast("Please download media");
                    }
                }
            }
        });

        imageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like checkDownloadIcon, this reads the reference stored under the shown media's
                // link, so another vocalist's running download does not hold this one back.
                if (isMediaDownloading(Utilities.getLongPreference(AudioActivity.this, media.getLink(), -1))) {
                    showToast("Downloading");
                } else {
                    if (SDCardManager.isMediaDownloaded(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext())) {
                        // getPlayingAudioId is compared with this file's path: a different path
                        // starts fresh playback of this file, while the same path only toggles
                        // pause and resume and swaps the icon to match.
                        if (!getPlayingAudioId().equals(SDCardManager.getMediaPath(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext()))) {

                            startPlay(SDCardManager.getMediaPath(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext()));
                            imageMedia.setImageResource(R.drawable.pause);
                        } else {
                            if (isPlaying()) {
                                playPause();
                                imageMedia.setImageResource(R.drawable.play);
                            } else {
                                playPause();
                                imageMedia.setImageResource(R.drawable.pause);
                            }
                        }

                    } else {

                        // A recording that isn't downloaded is streamed by handing its link to
                        // another app, not by the base player.
                        if (Utilities.isOnline(AudioActivity.this))
                            playMediaAudio(media.getLink());
                        else
                            showToast(getString(R.string.no_internet));
                    }

                }
            }
        });
    }

    // check downloading icon
    private void checkDownloadIcon(Media media) {
        // check status of downloading
        long reference = Utilities.getLongPreference(AudioActivity.this, media.getLink(), -1);

        // The cancel icon shows while a download runs, the delete icon when the file exists, and
        // the download icon otherwise. isMediaDownloading may also change the icon itself when it
        // finds a finished or failed download.
        if (isMediaDownloading(reference)) {

            dnMedia.setImageResource(R.drawable.cancel_media);

        } else {
            if (SDCardManager.isMediaDownloaded(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext())) {

                dnMedia.setImageResource(R.drawable.delete_media);
            } else {
                dnMedia.setImageResource(R.drawable.download);
            }
        }
    }


    /**
     * Opens the remote link in whatever installed app accepts audio; if none accepts it,
     * startActivity throws ActivityNotFoundException.
     */
    private void playMediaAudio(String link) {

        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Replaces the data set by the constructor with the same URI plus an audio MIME type, so
        // that audio players match the intent.
        intent.setDataAndType(Uri.parse(link),"audio/*");
        startActivity(intent);
    }

    // On start play
    private void startPlay(String mediaPath) {

        // Uses the same permission gate as downloading; without permission the request dialog is
        // shown and nothing plays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            playAudio(mediaPath);
        } else {

            if (checkPermission()) {
                playAudio(mediaPath);
            } else {
                requestPermission(); // Code for permission
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // set main background color
    private void setMainBackground(Context context) {
        View v = findViewById(R.id.layout_back);
        v.setBackgroundResource(R.drawable.layout_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        int color = Utilities.getBackgroundColor(context);
        if (color == 0)
            drawable.setColor(Color.WHITE);
        else {
            drawable.setColor(Color.parseColor(Utilities.getHexColor(color)));
        }
    }

    // Set layout params
    private void setLayout(String mediaName, String thumbnailName) {
        title.setText(mediaName);
    }

    // Initialize all view
    private void init() {

        thumbnail = findViewById(R.id.equilzier);
        imageMedia = findViewById(R.id.imagePlay);
        seekBar = findViewById(R.id.seekbar);
        title = findViewById(R.id.tvHeading);
        vocalName = findViewById(R.id.tvVocalName);
        shLink = findViewById(R.id.shareLink);
        shCont = findViewById(R.id.shareContent);
        dnMedia = findViewById(R.id.downloadMedia);
        TextView headingScreen = findViewById(R.id.headingScrren);
        headingScreen.setTypeface(TypeFace.getEnglishBold(this));
        title.setTypeface(TypeFace.get(this, Constants.URDU_FONT));
        findViewById(R.id.tvVocalist);
        timer = findViewById(R.id.timer);
        timer.setTypeface(TypeFace.getEnglishRegular(this));
        vocalName.setTypeface(TypeFace.getEnglishRegular(this));
    }


    /**
     * Runs on every DownloadManager completion broadcast, including downloads started elsewhere;
     * downloadComplete decides whether the finished id affects this screen.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //check if the broadcast message is for our Enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // -1 means the broadcast carried no download id, so there is nothing to match; without
            // media there is nothing to update.
            if (-1 != referenceId && media != null)
                downloadComplete(referenceId);

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Hides search and menu in the shared header and turns the back control into a plain back
     * press.
     */
    private void headerInitialize() {
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.search).setClickable(false);

        findViewById(R.id.menu).setVisibility(View.GONE);
        findViewById(R.id.menu).setClickable(false);

        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Download the media
    private void downloadMedia() {

        // check status of downloading
        long reference = Utilities.getLongPreference(AudioActivity.this, media.getLink(), -1);

        // The online check comes first, so offline the user sees only the toast, even when the
        // action would be to delete a local file.
        if (Utilities.isOnline(AudioActivity.this)) {
            // Three states lead to three dialogs: a running download offers to cancel, an existing
            // file offers to delete, and otherwise a download is offered. Each dialog is not
            // cancelable, so only its buttons close it.
            if (isMediaDownloading(reference)) {

                // PopUp Menu
                // ------------------------------------------------------------
                //Custom Dialog
                dialog = new Dialog(AudioActivity.this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.custom_popup_message);

                TextView tvHeading = dialog.findViewById(R.id.heading);
                tvHeading.setText("Cancel");
                TextView tvMessage = dialog.findViewById(R.id.text);
                tvMessage.setText("Are you sure you want to cancel download?");

                Button dialogButtonOk = dialog.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

                dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both branches run the same cancel and removal calls, so the outcome
                        // doesn't depend on whether the download is still running when the user
                        // confirms.
                        if (isMediaDownloading(reference)) {

                            MediaDownloadManager.cancelDownload(Utilities.getLongPreference(AudioActivity.this, media.getLink(), -1));

                            // The stored reference is removed only when a preference exists for
                            // this link.
                            if (Utilities.isLongPreference(AudioActivity.this, media.getLink())) {
                                MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(AudioActivity.this, media.getLink(), -1));
                            }
                        } else {

                            MediaDownloadManager.cancelDownload(Utilities.getLongPreference(AudioActivity.this, media.getLink(), -1));

                            if (Utilities.isLongPreference(AudioActivity.this, media.getLink())) {
                                MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(AudioActivity.this, media.getLink(), -1));
                            }
                        }

                        // Removes the row added by addAudioDownload, matched by thumbnail and
                        // type.
                        FavoriteDBHelper.getInstance(getApplicationContext()).deleteDownload(media.getThumbnail(), media.getType());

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
                // ------------------------------------------------------------


            } else if (SDCardManager.isMediaDownloaded(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext())) {


                // PopUp Menu
                // ------------------------------------------------------------
                //Custom Dialog
                dialog = new Dialog(AudioActivity.this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.custom_popup_message);

                TextView tvHeading = dialog.findViewById(R.id.heading);
                tvHeading.setText("Delete");
                TextView tvMessage = dialog.findViewById(R.id.text);
                tvMessage.setText("Are you sure you want to delete audio?");

                Button dialogButtonOk = dialog.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

                dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The boolean result isn't checked; the row is removed and the icon reset
                        // either way.
                        deleteDownloadedFile(SDCardManager.getMediaPath(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext()));

                        FavoriteDBHelper.getInstance(getApplicationContext()).deleteDownload(media.getThumbnail(), media.getType());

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
                // ------------------------------------------------------------

            } else {

                // PopUp Menu
                // ------------------------------------------------------------
                //Custom Dialog
                dialog = new Dialog(AudioActivity.this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.custom_popup_message);

                TextView tvHeading = dialog.findViewById(R.id.heading);
                tvHeading.setText("Download");
                TextView tvMessage = dialog.findViewById(R.id.text);
                tvMessage.setText("Do you want to download audio?");

                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // State is checked again on confirmation, because a download can finish or
                        // start while the dialog is open.
                        if (!SDCardManager.isMediaDownloaded(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext())) {

                            if (!isMediaDownloading(reference)) {

                                String url = media.getLink();

                                mediaPath = SDCardManager.getMediaPath(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext());

                                // The returned id is stored under the link at the lines below,
                                // which is the key that checkDownloadIcon, the play button and
                                // downloadMedia later read.
                                downloadReference = MediaDownloadManager.startDownload(media.getId()+"-"+media.getTitle() + Constants.MP3, url, mediaPath);
                                downloadReferenceKey = media.getLink();

                                // The row is written with status 1 when the download starts,
                                // before any file exists.
                                addAudioDownload(1);

                                dnMedia.setImageResource(R.drawable.cancel_media);
                                Utilities.setLongPreference(AudioActivity.this, downloadReferenceKey, downloadReference);
                                showToast("Download started");
                            } else {
                                showToast("Media is Downloading");
                            }
                        } else {
                            showToast("Media is Downloaded");
                        }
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
                // ------------------------------------------------------------

            }
        } else
            showToast(getString(R.string.no_internet));
    }

    // Download complete from DownloadManager
    private void downloadComplete(long downloadReferenceId) {

        // check if file exists in SDCARD
        if (SDCardManager.isMediaDownloaded(media.getId()+"-"+media.getTitle() + Constants.MP3, Constants.MEDIA_PATH_MP3, getApplicationContext())) {

            // The icon changes as soon as the file exists, whichever download the broadcast was
            // for.
            dnMedia.setImageResource(R.drawable.delete_media);

        } else {

            // DownloadManager broadcasts completion for every download, not only this screen's.
            // The icon changes only when the file exists or when the finished id equals the
            // reference stored for this media's link: then the download failed.
            if (MediaDownloadManager.getDownloadRefrence(media.getLink()) == downloadReferenceId) {
                dnMedia.setImageResource(R.drawable.download);
            }
        }

        // remove download refrence
        MediaDownloadManager.removeDownloadRefrence(downloadReferenceId);
    }

    // Add downloaded media into FavoriteDB
    private void addAudioDownload(int status) {
        // Records the download with its file base name (id, dash, title), link, audio type,
        // vocalist, category and kalamId, so it can be listed without this screen.
        FavoriteDBHelper.getInstance(AudioActivity.this).addDownload(media.getId(),media.getId()+"-"+media.getTitle(), media.getThumbnail(), media.getLink(), MediaType.AUDIO.getValue(), status,media.getVocalId(),media.getName(),db.getKalamCategory(kalamId),kalamId);
    }

    // check downloading status
    private boolean isMediaDownloading(long downloadingReference) {

        boolean isDownloading = false;
        // -1 is the default when no reference is stored, so every negative value counts as not
        // downloading.
        if (downloadingReference > -1) {

            // The status arrives as a string and is matched against the Constants status values.
            String status = MediaDownloadManager.checkStatus(downloadingReference);

            // A status string not listed here leaves the result false. Failed, successful and
            // empty fall through together until the break. For each of them, a stored reference
            // under downloadReferenceKey is removed and the icon switches to delete, or to
            // download when the download failed.
            switch (status) {
                case Constants.STATUS_FAILED:
                case Constants.STATUS_SUCCESSFUL:
                case Constants.STATUS_EMPTY:
                    isDownloading = false;

                    // For an empty status the key is cleared, so the preference check below runs
                    // with a null key.
                    if (status.equals(Constants.STATUS_EMPTY)) {
                        downloadReferenceKey = null;
                    }


                if (Utilities.isLongPreference(AudioActivity.this, downloadReferenceKey)) {
                    MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(AudioActivity.this, downloadReferenceKey, -1));
                    dnMedia.setImageResource(status.equals(Constants.STATUS_FAILED) ? R.drawable.download : R.drawable.delete_media);
                }
                break;

                // Pending, paused and running all count as downloading, so a paused download still
                // shows the cancel icon and blocks playback.
                case Constants.STATUS_PENDING:
                case Constants.STATUS_PAUSED:
                case Constants.STATUS_RUNNING:
                    isDownloading = true;
                    break;

            }

        }
        return isDownloading;
    }


    // Share the downloaded media file
    private void shareMediaContent(String mediaName, String mediaType, Context context) {

        // Resolves the same file name that the download and play code use.
        String mediaPath = SDCardManager.getMediaPath(mediaName, mediaType, context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // A raw file URI is shared, not a content URI.
        Uri share = Uri.parse("file://" + mediaPath);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, share);
        intent.setType("audio/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Lets the receiving app read the URI given in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser title includes a store address built from getPackageName().
        startActivity(Intent.createChooser(intent, "share from \n" + "https://play.google.com/store/apps/details?id=" + getPackageName()));

        // Taps within 1000 ms of opening the chooser are ignored by the isSharing flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSharing = false;
            }
        }, 1000);
    }

    // Share setting
    private void shareMediaLink() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The text is the media title, a fixed sentence and the link on a new line.
        share.putExtra(Intent.EXTRA_TEXT, media.getTitle() + "An Inspiring Audio of naat_e_kalam \n" + media.getLink());
        startActivity(share);
    }

    /**
     * The timer and seek bar are handed to the base player before playback starts; when the audio
     * finishes, the callback resets the icon to play.
     */
    private void playAudio(String mediaPath) {
        Log.d("PLAY_MEDIA_PATH", mediaPath);
        setTimeCompleted(timer);
        setSeekBar(seekBar);
        playAudio(mediaPath, new OnAudioComplete() {

            @Override
            public void onFinish() {
                imageMedia.setImageResource(R.drawable.play);
                showToast("Finish Media");
            }

        });
    }

    /**
     * Returns true only when the file existed and the delete succeeded; a missing file gives
     * false.
     */
    private boolean deleteDownloadedFile(String filePath) {
        boolean statusDeleted = false;
        File fdelete = new File(filePath);
        if (fdelete.exists()) {
            statusDeleted = fdelete.delete();
        }
        return statusDeleted;
    }

    /**
     * Uses the application context, so a toast still shows after a dialog has been dismissed.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message,
                Toast.LENGTH_LONG).show();
    }

    private void requestPermission() {
        // The request code must match the case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only one permission is requested, so grantResults[0] holds the write-storage result.
        switch (requestCode) {
            case Constants.REQUEST_PERMISSION_CODE:
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (writeAccepted) {


                    } else {
                    }
                }

                break;
        }
    }

    /**
     * Checked before downloading and before local playback on Android M and later.
     */
    public boolean checkPermission() {
        int permissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionResult == PackageManager.PERMISSION_GRANTED;
    }
}
