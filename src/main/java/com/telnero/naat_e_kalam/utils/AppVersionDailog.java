/*
 * Builds and shows an update-available dialog from a LatestUpdate model. show inflates the layout,
 * init fills the heading and description from update.getUpdates() and wires the two buttons, then
 * the dialog is created and shown. Later dismisses the dialog; Update opens the link from
 * update.getAppUrl() with ACTION_VIEW and then dismisses it.
 */
package com.telnero.naat_e_kalam.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.models.LatestUpdate;

import java.util.List;

public class  AppVersionDailog {
   private static final String LOG_TAG = AppVersionDailog.class.getSimpleName() ;
    private    Button btnUpdate;
    private Button btnLater;
    private TextView heading;
    private String versionName;
    private String appUrl ;
    private TextView version;
    private TextView description;
    private AlertDialog alertDialog ;
    private Context mContext ;
    private LatestUpdate update;


    /**
     * Only stores its arguments; no views exist until show is called.
     */
    public  AppVersionDailog(Context context, String appUrl, String versionName ,LatestUpdate update ){

        this.mContext = context ;
        this.versionName = versionName ;
        this.appUrl =appUrl ;
        this.update = update ;

 }
 public void show(){
     AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
     LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     // Inflated with a null root because the dialog supplies the parent view.
     View dialogView = inflater.inflate(R.layout.dailog_update_page, null);
     dialogBuilder.setView(dialogView);

     // Runs before create; the click listeners read alertDialog, which is assigned on the next
     // lines before the dialog can be shown or clicked.
     init(dialogView) ;

     alertDialog = dialogBuilder.create();

     alertDialog.show();

 }
 private void init(View view) {
     heading =view.findViewById(R.id.tv_heading);
     description =view.findViewById(R.id.tv_description);
      btnUpdate=
             view.findViewById(R.id.btn_update);
     btnLater =view.findViewById(R.id.btn_later);
     // With no update details, the heading keeps the text from the layout.
     if(update.getUpdates()!=null){
         heading.setText(update.getUpdates().getHeading());
     }
     description.setText(shortDescription());
     btnLater.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             alertDialog.dismiss();

         }
     });
     btnUpdate.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             // If no installed app can handle the link, startActivity throws
             // ActivityNotFoundException and the dialog stays open.
             mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getAppUrl())));
             alertDialog.dismiss();

         }
     });
 }
    /*
    Update description list to string.
     */
    private String shortDescription(){
        // Each entry is followed by a newline, e.g. ["Fix", "New"] gives "Fix\nNew\n"; the result
        // is empty when getUpdates() is null or the list is empty.
        StringBuilder shortDescription = new StringBuilder();
        if (update.getUpdates() == null) {
            return shortDescription.toString();
        }
        List<String> descriptionList = update.getUpdates().getDescription();
        for (String dot:descriptionList
             ) {
            shortDescription.append(dot);
            shortDescription.append("\n");


        }
        return  shortDescription.toString() ;

    }
    /*
    Current version of the application and update version.
     */
    private String versionStatus(){
         return  "New Version : " + versionName + "\nCurrent Version : 1.6";
    }

 private void showToast(String msg){
     Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

 }

}
