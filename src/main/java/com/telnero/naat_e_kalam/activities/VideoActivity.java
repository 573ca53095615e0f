/*
 * Shows the videos of one heading of a chosen kalam, lets the user pick one from a horizontal
 * list, and plays, downloads, deletes or shares the picked one. onCreate loads the list from the
 * database using the heading and kalam ids in the intent, keeps the picked entry in the media
 * field, and wires the buttons, which all act on that field. Download state lives in a long
 * preference keyed by the media link that holds the DownloadManager id; isMediaDownloading turns
 * its status into a yes or no, and checkDownloadIcon turns it into the download, cancel or delete
 * icon. A receiver registered in onCreate and unregistered in onDestroy updates the icon when a
 * download completes. Downloaded files are named from the media id, a dash, the title and the MP4
 * constant.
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
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.NamgmatAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.MediaType;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.Media;
import com.telnero.naat_e_kalam.utils.MediaDownloadManager;
import com.telnero.naat_e_kalam.utils.SDCardManager;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.io.File;
import java.util.List;

public class VideoActivity extends AppCompatActivity {

    /**
     * Cover image picked from kalamId; ids 1 to 6 each load their own drawable, and any other id
     * leaves the image from the layout.
     */
    ImageView bookimg;
    private TextView title, vocalName;
    private ImageView thumbnail, imageMedia, shLink, shCont, dnMedia;
    private List<Media> mediaList;
    private RecyclerView recyclerVocalist;
    /**
     * Id returned by the last startDownload made here, -1 before any; it is also stored under the
     * media link so it outlives the activity.
     */
    private long downloadReference = -1;
    private Dialog dialog;
    /**
     * The entry currently shown. It stays null for a heading with no video, and every button
     * handler and the receiver read it.
     */
    private Media media;
    private DatabaseHelper db;
    /**
     * From the intent, default 0; used for the cover, the database query and the category of the
     * download record.
     */
    int  kalamId;
    private String mediaPath;
    /**
     * Link of the media whose download was last started here, used by isMediaDownloading as the
     * preference key for its cleanup.
     */
    private String downloadReferenceKey;
    /**
     * Set while the share-content chooser is opening, so repeated taps are ignored until it is
     * cleared.
     */
    private boolean isSharing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Set up before checkDownloadIcon below, which asks it for download status.
        MediaDownloadManager.init(this);
        db = DatabaseHelper.getInstance(this);

        // Registered before any download can be started from this screen; onDestroy unregisters
        // it.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // The views must be looked up before setLayout, vocalName and checkDownloadIcon use them
        // below.
        init();

        bookimg = findViewById(R.id.bookimg);

        // A missing extra gives 0, which matches no branch below.
        kalamId = getIntent().getIntExtra("kalamId",0);

        if (kalamId == 1) {
            Glide.with(getApplicationContext()).load(R.drawable.kalam111).into(bookimg);
        } else if (kalamId == 2) {
            Glide.with(getApplicationContext()).load(R.drawable.kalam2).into(bookimg);
        } else if (kalamId == 3){
            Glide.with(getApplicationContext()).load(R.drawable.kalam3).into(bookimg);
        } else if (kalamId == 4){
            Glide.with(getApplicationContext()).load(R.drawable.kalam4).into(bookimg);
        } else if (kalamId == 5){
            Glide.with(getApplicationContext()).load(R.drawable.kalam5).into(bookimg);
        } else if (kalamId == 6){
            Glide.with(getApplicationContext()).load(R.drawable.kalam6).into(bookimg);
        }

        int headingId = getIntent().getIntExtra(Constants.HEADING_ID, 0);
        final String headingName = getIntent().getStringExtra(Constants.HEADING_NAME);

        // Only videos of this heading and this kalam are listed; a missing heading id asks for
        // heading 0.
        mediaList = db.getMedia(headingId, MediaType.VIDEO.getValue(),kalamId);

        recyclerVocalist = findViewById(R.id.recycler_horizontal);
        recyclerVocalist.setHasFixedSize(true);
        recyclerVocalist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // With an empty list, media stays null and no heading, thumbnail, download icon or button
        // listener is set.
        if (mediaList.size() > 0) {
            media = mediaList.get(0);
            // The title is overwritten with the heading name, and file names are built from id and
            // title. Example: a video with id 12 under heading "Hamd" is stored as "12-Hamd" plus
            // the MP4 constant.
            media.setTitle(headingName);
            setLayout(headingName, media.getThumbnail());
            vocalName.setText(media.getName());
            checkDownloadIcon(media);
        } else {
            // Without videos there is nothing to open, download or share: the buttons get no listeners.
            return;
        }

        // A tap swaps the shown media and refreshes heading, thumbnail, vocalist and icon the same
        // way as the first entry above.
        recyclerVocalist.setAdapter(new NamgmatAdapter(this, new AdapterClickListner() {
            @Override
            public void onItemClick(int position) {
                media = mediaList.get(position);
                media.setTitle(headingName);
                setLayout(headingName, media.getThumbnail());
                vocalName.setText(media.getName());
                checkDownloadIcon(media);
            }
        }, mediaList));


        dnMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 the storage permission is granted at install, so no runtime check
                // is made. On newer versions a tap without the permission only asks for it, and
                // downloadMedia runs on a later tap once it is granted.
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
            public void onClick(View v) {
                shareMediaLink();
            }
        });

        shCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSharing) {
                    isSharing = true;
                    // The flag blocks repeated taps while the chooser opens. The delayed reset in
                    // shareMediaContent clears it, or right away when the file is missing.
                    if (SDCardManager.isMediaDownloaded(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), getApplicationContext())) {
                        shareMediaContent(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
                    } else {
                        isSharing = false;
                        showToast("Please download media");
                    }

                }
            }
        });


        imageMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While the shown media's download is still running, playback is refused.
                if (isMediaDownloading(Utilities.getLongPreference(VideoActivity.this, media.getLink(), -1))) {
                    showToast("Downloading");
                } else if (Utilities.isOnline(VideoActivity.this)) {
                    playMediaVideo(media);
                } else {
                    showToast(getString(R.string.no_internet));
                }
            }
        });

    }

    /**
     * The parameter named title hides the field, so the field is reached through
     * VideoActivity.this.
     */
    private void setLayout(String title, String image) {
        VideoActivity.this.title.setText(title);
        Glide.with(this)
                .load(image)
                .into(thumbnail);
    }

    /**
     * The header is set up on every resume, not just once in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        headerInitialize();
    }

    /**
     * A running download wins over an existing file. Example: with no stored id the reference is
     * -1, isMediaDownloading returns false, and the icon depends only on whether the file exists.
     * For finished statuses isMediaDownloading may set the icon itself before this method sets it
     * again.
     */
    private void checkDownloadIcon(Media media) {
        long reference = Utilities.getLongPreference(this, media.getLink(), -1);
        if (isMediaDownloading(reference)) {
            dnMedia.setImageResource(R.drawable.cancel_media);
        } else {
            if (SDCardManager.isMediaDownloaded(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), getApplicationContext())) {
                dnMedia.setImageResource(R.drawable.delete_media);
            } else {
                dnMedia.setImageResource(R.drawable.download);
            }
        }
    }


    /**
     * A color of 0 counts as unset and gives white; any other value is turned into a hex string
     * and parsed back. The cast needs layout_rounded_corners to be a shape drawable.
     */
    private void setMainBackground(Context context) {

        View mainView = findViewById(R.id.layout_back);
        mainView.setBackgroundResource(R.drawable.layout_rounded_corners);

        // Get the background, which has been compiled to a GradientDrawable object.
        GradientDrawable drawable = (GradientDrawable) mainView.getBackground();
        int color = Utilities.getBackgroundColor(context);

        if (color == 0) {
            drawable.setColor(Color.WHITE);
        } else {
            drawable.setColor(Color.parseColor(Utilities.getHexColor(color)));
        }
    }

    /**
     * Resolves the file path, shares it as a video stream through a chooser, and clears isSharing
     * one second later.
     */
    private void shareMediaContent(String nameMedia, String folder) {

        String path = SDCardManager.getMediaPath(nameMedia, folder, getApplicationContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // The stream is a plain file URI of the resolved path, not a FileProvider URI as in
        // playMediaVideo.
        Uri uri = Uri.parse("file://" + path);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("video/*");
        share.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(share, "share from \nhttps://play.google.com/store/apps/details?id=" + getPackageName()));

        // The Handler is made on the main thread, so the reset runs there; taps during that second
        // are still ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSharing = false;
            }
        }, 1000);
    }

    /**
     * Shares the title, a fixed phrase and the media link as plain text, and starts the intent
     * directly without a chooser.
     */
    private void shareMediaLink() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        sendIntent.putExtra(Intent.EXTRA_TEXT, media.getTitle() + "An Inspiring Video of naat_e_kalam \n " + media.getLink());
        startActivity(sendIntent);
    }

    /**
     * A downloaded file is opened through a FileProvider content URI; otherwise the link is
     * streamed by whichever app handles video/mp4.
     */
    private void playMediaVideo(Media media) {

        Intent sendIntent;

        boolean isDownloaded = SDCardManager.isMediaDownloaded(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), getApplicationContext());

        if (isDownloaded) {
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_VIEW);
            // The read grant lets the receiving player open the content URI of this app's file.
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(SDCardManager.getMediaPath(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), getApplicationContext()));
            // The authority string must match the provider declared in the manifest, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.telnero.naat_e_kalam.provider", file);
            sendIntent.setDataAndType(uri, "video/*");
            PackageManager pm = getPackageManager();
            sendIntent.resolveActivity(pm);
        } else {
            sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(media.getLink()));
            // setData and setType each clear the other, so setDataAndType is needed to keep both
            // the link and the type.
            sendIntent.setDataAndType(Uri.parse(media.getLink()), "video/mp4");
        }

        startActivity(sendIntent);
    }

    private void init() {
        thumbnail = findViewById(R.id.playImage);
        imageMedia = findViewById(R.id.playbtn);
        title = findViewById(R.id.tvHeading);
        vocalName = findViewById(R.id.tvVocalName);
        shLink = findViewById(R.id.shareLink);
        shCont = findViewById(R.id.shareContent);
        dnMedia = findViewById(R.id.downloadMedia);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Opens one of three confirm dialogs: cancel when a download is running, delete when the file
     * exists, otherwise download. The reference is read once when the dialog opens, and the button
     * handlers use that captured value. All three need a connection, since the online check wraps
     * them.
     */
    private void downloadMedia() {

        long reference = Utilities.getLongPreference(this, media.getLink(), -1);

        if (Utilities.isOnline(this)) {
            if (isMediaDownloading(reference)) {

                dialog = new Dialog(this);
                // Not cancelable, so only its two buttons close it.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_popup_message);

                // set the heading and text
                TextView heading = dialog.findViewById(R.id.heading);
                heading.setText("Cancel");

                TextView text = dialog.findViewById(R.id.text);
                text.setText("Are you sure you want to cancel download?");

                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isMediaDownloading(reference)) {
                            // Cancels the id currently stored under the link, read again at click
                            // time rather than the captured reference.
                            MediaDownloadManager.cancelDownload(Utilities.getLongPreference(VideoActivity.this, media.getLink(), -1));
                            if (Utilities.isLongPreference(VideoActivity.this, media.getLink())) {
                                MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(VideoActivity.this, media.getLink(), -1));
                            }
                        } else {
                            MediaDownloadManager.cancelDownload(Utilities.getLongPreference(VideoActivity.this, media.getLink(), -1));
                            if (Utilities.isLongPreference(VideoActivity.this, media.getLink())) {
                                MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(VideoActivity.this, media.getLink(), -1));

                            }
                        }
                        // The download record is removed by thumbnail and type, the same way in
                        // the delete branch.
                        FavoriteDBHelper.getInstance(getApplicationContext()).deleteDownload(media.getThumbnail(), media.getType());

                        dnMedia.setImageResource(R.drawable.download);
                        showToast("Download cancelled");
                        dialog.dismiss();
                    }
                });

                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            } else if (SDCardManager.isMediaDownloaded(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), getApplicationContext())) {
                dialog = new Dialog(this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_popup_message);
                // set the heading and text
                TextView heading = dialog.findViewById(R.id.heading);
                heading.setText("Delete");

                TextView text = dialog.findViewById(R.id.text);
                text.setText("Are you sure you want to delete Video?");

                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The path comes from getMediaPath with the downloads folder, the same one
                        // the existence checks use.
                        deleteDownloadedFile(SDCardManager.getMediaPath(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), getApplicationContext()));
                        FavoriteDBHelper.getInstance(getApplicationContext()).deleteDownload(media.getThumbnail(), media.getType());

                        dnMedia.setImageResource(R.drawable.download);

                        dialog.dismiss();
                        showToast("Delete media");
                    }
                });

                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            } else {

                dialog = new Dialog(this);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_popup_message);
                // set the heading and text
                TextView heading = dialog.findViewById(R.id.heading);
                heading.setText("Download");

                TextView text = dialog.findViewById(R.id.text);
                text.setText("Do you want to download video?");

                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checked again at click time because the state can change while the
                        // dialog is open.
                        boolean isDownloaded = SDCardManager.isMediaDownloaded(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), getApplicationContext());

                        if (isDownloaded) {
                            showToast("Media is Downloaded");

                        } else if (!isMediaDownloading(reference)) {

                            String url = media.getLink();
                            // The download target comes from getMediaPath29, the folder the
                            // existence checks look in.
                            mediaPath = SDCardManager.getMediaPath29(media.getId() + "-" + media.getTitle() + Constants.MP4, getApplicationContext());
                            // The name passed here is the same id-title-MP4 name that
                            // isMediaDownloaded checks, which is how a finished download is later
                            // found.
                            downloadReference = MediaDownloadManager.startDownload(media.getId() + "-" + media.getTitle() + Constants.MP4, url, mediaPath);
                            downloadReferenceKey = media.getLink();
                            // The download is recorded in the favorites database as soon as it
                            // starts, before it completes.
                            addVideoDownload(1);
                            dnMedia.setImageResource(R.drawable.cancel_media);
                            // The new download's id is stored under its link.
                            Utilities.setLongPreference(VideoActivity.this, downloadReferenceKey, downloadReference);

                            showToast("Download started");

                        } else {
                            showToast("Media is Downloading");
                        }

                        dialog.dismiss();
                    }
                });

                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        } else {
            showToast(getString(R.string.no_internet));
        }
    }

    /**
     * A field initialiser, so it exists before onCreate registers it.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a download id gives -1 and is ignored, as is any broadcast while
            // the heading has no video.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (-1 != completeDownloadId && media != null) {
                downloadComplete(completeDownloadId);
            }

        }
    };

    /**
     * Works on the media shown when the broadcast arrives, which may not be the one that finished.
     * The shown file existing gives the delete icon; a missing file whose stored id equals the
     * finished id gives the download icon. The reference of the finished id is removed in every
     * case.
     */
    private void downloadComplete(long downloadReferenceId) {

        boolean isDownloaded = SDCardManager.isMediaDownloaded(media.getId() + "-" + media.getTitle() + Constants.MP4, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), getApplicationContext());
        if (isDownloaded) {
            dnMedia.setImageResource(R.drawable.delete_media);
        } else if (MediaDownloadManager.getDownloadRefrence(media.getLink()) == downloadReferenceId) {
            // This media's download ended without its file: it failed.
            dnMedia.setImageResource(R.drawable.download);

        }
        MediaDownloadManager.removeDownloadRefrence(downloadReferenceId);

    }

    /**
     * Stores the media id, the name without the MP4 suffix, thumbnail, link, video type, the given
     * flag, vocalist, name, kalam category and kalam id.
     */
    private void addVideoDownload(int isDownload) {
        FavoriteDBHelper.getInstance(VideoActivity.this).addDownload(media.getId(), media.getId() + "-" + media.getTitle(), media.getThumbnail(), media.getLink(), MediaType.VIDEO.getValue(), isDownload, media.getVocalId(), media.getName(), db.getKalamCategory(kalamId),kalamId);
    }


    /**
     * Any negative reference, such as the -1 default, returns false without a status query.
     * Paused, pending and running count as downloading; empty, failed, successful and unknown
     * statuses do not.
     */
    private boolean isMediaDownloading(long downloadingReference) {
        boolean isDownloading;

        if (downloadingReference > -1) {
            String downloadStatus = MediaDownloadManager.checkStatus(downloadingReference);

            switch (downloadStatus) {
                case Constants.STATUS_PAUSED:
                case Constants.STATUS_PENDING:
                case Constants.STATUS_RUNNING:
                    isDownloading = true;
                    break;
                case Constants.STATUS_EMPTY:
                case Constants.STATUS_FAILED:
                case Constants.STATUS_SUCCESSFUL:
                    isDownloading = false;
                    // On an empty status the key is cleared before the preference lookup below.
                    if (downloadStatus.equals(Constants.STATUS_EMPTY))
                        downloadReferenceKey = null;

                    // For finished or failed states with a stored reference, the reference is
                    // dropped and the icon is switched to delete, or to download for failed
                    // downloads.
                    if (Utilities.isLongPreference(this, downloadReferenceKey)) {
                        MediaDownloadManager.removeDownloadRefrence(Utilities.getLongPreference(this, downloadReferenceKey, -1));
                        dnMedia.setImageResource(downloadStatus.equals(Constants.STATUS_FAILED) ? R.drawable.download : R.drawable.delete_media);
                    }

                    break;
                default:
                    isDownloading = false;
                    break;
            }

        } else isDownloading = false;

        return isDownloading;
    }

    /**
     * The shared header shows only the back button here; search and menu are hidden and made
     * unclickable.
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
                // Back closes this screen the same way as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Returns false both when the file does not exist and when the delete fails.
     */
    private boolean deleteDownloadedFile(String path) {

        boolean isDeleted = false;

        File fdelete = new File(path);
        if (fdelete.exists()) {
            isDeleted = fdelete.delete();
        }
        return isDeleted;

    }

    private void showToast(String msg) {
        // The application context is used, so a long toast does not hold on to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The answer comes back in onRequestPermissionsResult with the same request code.
     */
    private void requestPermission() {

        // Requesting the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The request code matches the one used in requestPermission. No action follows either
            // answer.
            case Constants.REQUEST_PERMISSION_CODE:

                // An empty result array happens when the request is interrupted, so index 0 is
                // read only when present.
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
     * Checks only the write storage permission, the one requestPermission asks for.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

}
