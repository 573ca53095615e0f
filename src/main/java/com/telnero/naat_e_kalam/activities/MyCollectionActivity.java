/*
 * Shows the downloads that FavoriteDBHelper holds for the "kalamid" extra, with audio and video
 * each in their own RecyclerView under a tab. onCreate queries both lists once. It keeps only rows
 * whose file is found on local storage and that MediaDownloadManager does not report as still
 * downloading, then hands them to CollectionAdapter with this activity as the click listener. The
 * tab buttons set typeOfMedia and the visible panel, and onItemClick uses typeOfMedia to pick the
 * list that a position indexes. playMedia opens the chosen item in another app, at most once per
 * resume through the isActive flag.
 */
package com.telnero.naat_e_kalam.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.CollectionAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.FavoriteType;
import com.telnero.naat_e_kalam.enums.MediaType;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.Downloads;
import com.telnero.naat_e_kalam.utils.MediaDownloadManager;
import com.telnero.naat_e_kalam.utils.SDCardManager;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's downloaded audio and video for one kalam id in two tabs and opens an item when
 * AdapterClickListner.onItemClick is called.
 */
public class MyCollectionActivity extends AppCompatActivity implements AdapterClickListner{

    private ImageView   tab_audio, tab_video;
    /**
     * Holds the MediaType value of the tab last chosen; onItemClick relies on it to choose between
     * tempAudioList and tempVideoList.
     */
    private int typeOfMedia = MediaType.AUDIO.getValue();
    private RecyclerView collectionAudio, collectionVideo;
    private LinearLayout tab1, tab2;
    /**
     * True from onResume until playMedia starts an activity, so several quick taps open only one
     * viewer.
     */
    private  boolean isActive;
    int kalamId;
    private FavoriteDBHelper favoritedb;
    /**
     * tempAudioList and tempVideoList are the filtered rows that back the two adapters, and
     * onItemClick indexes into them by position.
     */
    List<Downloads> audioMediaList,videoMediaList,tempAudioList,tempVideoList;
    TextView nodata;
    ImageView bookimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // A missing extra gives id 0, which is passed unchanged to both database queries.
        kalamId = getIntent().getIntExtra("kalamid",0);
        bookimg = findViewById(R.id.bookimg);
        Glide.with(getApplicationContext()).load(R.drawable.headecollection).into(bookimg);
        // init must run before tabHost, which sets images and visibility on the views that init
        // looks up.
        init();
        headerInitialize();
        // Initialized before the lists are filtered, because the filter asks MediaDownloadManager
        // for each row's download status.
        MediaDownloadManager.init(this);
        // Audio is the starting tab, which is why the empty-state check at the end of onCreate
        // looks at the audio list.
        tabHost(MediaType.AUDIO.getValue());
        favoritedb = FavoriteDBHelper.getInstance(this);
        collectionAudio = findViewById(R.id.collection_audio);
        collectionAudio.setLayoutManager(new LinearLayoutManager(this));
        collectionVideo = findViewById(R.id.collection_video);
        collectionVideo.setLayoutManager(new LinearLayoutManager(this));
        audioMediaList = new ArrayList<>();
        videoMediaList = new ArrayList<>();
        nodata = findViewById(R.id.nodata);
        // The tab listeners read tempAudioList and tempVideoList, which are assigned further down;
        // no click can arrive before onCreate returns.
        tab_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost(MediaType.AUDIO.getValue());
                typeOfMedia = MediaType.AUDIO.getValue();
                // The empty-state text is shared by both tabs, so each switch recomputes it from
                // the list now shown.
                if (tempAudioList.size()==0){
                    nodata.setVisibility(View.VISIBLE);
                }else {
                    nodata.setVisibility(View.GONE);
                }
            }
        });
        tab_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost(MediaType.VIDEO.getValue());
                typeOfMedia = MediaType.VIDEO.getValue();
                if (tempVideoList.size()==0){
                    nodata.setVisibility(View.VISIBLE);
                }else {
                    nodata.setVisibility(View.GONE);
                }
            }
        });

        // Each list is filtered only here, so files that are removed or that finish downloading
        // later show up only when the activity is created again.
        tempAudioList= checkAvailableMedia(favoritedb.getDownloads(1,MediaType.AUDIO.getValue(), kalamId));
        collectionAudio.setAdapter(new CollectionAdapter(
           tempAudioList,this
        ));
        tempVideoList =checkAvailableMedia(favoritedb.getDownloads(1,MediaType.VIDEO.getValue(), kalamId));
        collectionVideo.setAdapter(new CollectionAdapter(
                tempVideoList,this
        ));
        if (tempAudioList.size()==0){
            nodata.setVisibility(View.VISIBLE);
        }else {
            nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Filters database rows down to those playable from local storage. An empty input gives an
     * empty list. The result is the list the adapters and onItemClick index into.
     */
    private List<Downloads> checkAvailableMedia(List<Downloads> downloadsList) {
        List<Downloads> tempList = new ArrayList<>();
        for (Downloads downloads:downloadsList) {
            String mediaFolderPath;
            // Each row is first looked for in its type's folder (the MP3 path for audio, the MP4
            // path otherwise), under its title plus the matching extension.
            if (MediaType.AUDIO.getValue() == downloads.getType()) {
                mediaFolderPath = Constants.MEDIA_PATH_MP3;
            } else {
                mediaFolderPath = Constants.MEDIA_PATH_MP4;
            }
            String extension = Constants.MP4;
            if (MediaType.AUDIO.getValue() == downloads.getType()) {
                extension = Constants.MP3;
            }
            String isExist = SDCardManager.getMedia(downloads.getKalamTittle() + extension, mediaFolderPath, getApplicationContext());
            // When getMedia does not report MEDIA_AVAILABLE, the lookup falls back to the app's
            // external Downloads directory for either type.
            if (!isExist.equals(Constants.MEDIA_AVAILABLE)) {
                if (MediaType.AUDIO.getValue() == downloads.getType()) {
                    mediaFolderPath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                } else {
                    mediaFolderPath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                }
            }
            boolean isDownload = SDCardManager.isMediaDownloaded(downloads.getKalamTittle() + extension, mediaFolderPath,
                    getApplicationContext());
            // The download reference is stored in preferences under the row's path; the default -1
            // means none was recorded, which isMediaDownloading treats as not downloading.
            long reference = Utilities.getLongPreference(MyCollectionActivity.this, downloads.getPath(), -1L);
            boolean isDownloading = isMediaDownloading(reference);
            // A row is kept only if no download is in flight for it and the file exists, so a
            // partly written file is not listed. For example, an existing file whose reference
            // reports STATUS_RUNNING is left out.
            if (!isDownloading){
                if (isDownload) {
                    tempList.add(downloads);
                }
            }
        }
        return tempList;
    }
    /**
     * Paused, pending and running count as in progress. Empty, failed, successful, any other
     * status string and a negative reference all count as not downloading.
     */
    private boolean isMediaDownloading(long downloadingReference) {

        if (downloadingReference > -1) {
            String status = MediaDownloadManager.checkStatus(downloadingReference);
            switch (status) {
                case Constants.STATUS_EMPTY:
                    return false;
                case Constants.STATUS_FAILED:
                    return false;
                case Constants.STATUS_PAUSED:
                    return true;
                case Constants.STATUS_PENDING:
                    return true;
                case Constants.STATUS_RUNNING:
                    return true;
                case Constants.STATUS_SUCCESSFUL:
                    return false;
            }
        }
        return false;
    }
    /**
     * Resolves the folder the same way as checkAvailableMedia, then builds a VIEW intent. It uses
     * a FileProvider content URI when the file exists, and otherwise the row's stored path.
     */
    private void playMedia(Downloads downloads ) {
        String mediaFolderPath;
        if (downloads.getType() == MediaType.AUDIO.getValue())
        {
            mediaFolderPath = Constants.MEDIA_PATH_MP3;
        }
        else
        {
            mediaFolderPath = Constants.MEDIA_PATH_MP4;
        }
        String extension = Constants.MP4;
        if (downloads.getType() == MediaType.AUDIO.getValue())
        {
            extension = Constants.MP3;
        }
        String isExist = SDCardManager.getMedia(downloads.getKalamTittle() + extension, mediaFolderPath,
                getApplicationContext());
        if (!isExist.equals(Constants.MEDIA_AVAILABLE)) {
            if (MediaType.AUDIO.getValue() == downloads.getType()) {
                mediaFolderPath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            } else {
                mediaFolderPath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }

        String mediaType, mediaTypeDownloading;
        if (downloads.getType() == MediaType.AUDIO.getValue()) {
            mediaType = "audio/*";
        } else {
            mediaType = "video/*";
        }
        if (downloads.getType() == MediaType.AUDIO.getValue()) {
            mediaTypeDownloading = "audio/mp3";
        } else {
            mediaTypeDownloading = "video/mp4";
        }

        boolean isDownload = SDCardManager.isMediaDownloaded(downloads.getKalamTittle() + extension, mediaFolderPath,
                getApplicationContext());
        Intent intent;
        if (isDownload)
        {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Read permission on the content URI lets the receiving app open a file kept in this
            // app's storage.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File mediaFile = new File(SDCardManager.getMediaPath(downloads.getKalamTittle() + extension, mediaFolderPath,
                    getApplicationContext()));
            // The authority must match a FileProvider declared for the app, and the file must lie
            // under its configured paths, or getUriForFile throws.
            Uri mediaUri = FileProvider.getUriForFile(getApplicationContext(),
                "com.telnero.naat_e_kalam.provider", mediaFile);
            intent.setDataAndType(mediaUri, mediaType);
            PackageManager packageManager = getPackageManager();
            intent.resolveActivity(packageManager);
        }
        else
        {
            // Without a local file the intent points at the stored path, typed as mp3 or mp4
            // rather than the wildcard type used for local files.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloads.getPath()));
            intent.setDataAndType(Uri.parse(downloads.getPath()), mediaTypeDownloading);
        }
        // isActive is cleared before launching, so further taps do nothing until onResume sets it
        // again.
        if(isActive) {
            isActive = false;
            startActivity(intent);
        }
    }
    /**
     * Paints layout_back with the rounded-corner drawable and tints it from the stored background
     * color. A stored 0 gives white; any other value is converted to a hex string and parsed.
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
    private void init() {
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab_audio = findViewById(R.id.btn_audio);
        tab_video = findViewById(R.id.btn_video);

    }

    /**
     * Highlights the audio image and shows tab1 when type equals FavoriteType.ASHAAR's value;
     * otherwise highlights video and shows tab2. Either way typeOfMedia becomes type.
     */
    private void tabHost(int type) {
        if (type == FavoriteType.ASHAAR.getValue()) {
            tab_audio.setImageResource(R.drawable.tab_hover_audio);
            tab_video.setImageResource(R.drawable.tab_video);
            tab1.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.GONE);
            typeOfMedia = type;
        } else {
            tab_audio.setImageResource(R.drawable.tab_audio);
            tab_video.setImageResource(R.drawable.tab_hover_video);
            tab1.setVisibility(View.GONE);
            tab2.setVisibility(View.VISIBLE);
            typeOfMedia = type;
        }
    }
    /**
     * Hides and disables the search and menu controls of the header, and makes the back control
     * call onBackPressed.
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

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    /**
     * Each adapter reports positions into its own list, so typeOfMedia must match the visible tab;
     * tabHost and the tab listeners keep them in step.
     */
    @Override
    public void onItemClick(int position) {
        if (typeOfMedia == MediaType.AUDIO.getValue()) {
            playMedia(tempAudioList.get(position));
        } else {
            playMedia(tempVideoList.get((position)));
        }
    }
}
