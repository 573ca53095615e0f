/*
 * Loads a paged list of program media from a media server with Volley and shows it in a
 * RecyclerView, then opens KalamMediaActivity for a tapped item. loadPage shows the progress
 * dialog and passes a URL for the next page to fetchProgram, which queues the request. The
 * response appends items to programList, which the adapter also reads, and advances page. A scroll
 * listener calls loadPage near the end of the list, and the dialog's showing state stands in for
 * "request in flight". A page shorter than requested removes the listener, and onDestroy dismisses
 * the dialog and cancels the last request.
 */
package com.telnero.naat_e_kalam.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.ProgramListAdapter;
import com.telnero.naat_e_kalam.enums.MediaType;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.AppListMediaResponse;
import com.telnero.naat_e_kalam.models.Program;
import com.telnero.naat_e_kalam.services.AppController;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.utils.Utilities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProgramActivity extends AppCompatActivity {
    private ProgramListAdapter mAdapter;
    private ProgressDialog pDialog;
    private Gson gson;
    /**
     * The same list object is given to mAdapter, so appending to it and notifying the adapter is
     * enough to show a new page; the click listener indexes into it too.
     */
    private List<AppListMediaResponse> programList;
    private RecyclerView recyclerView;
    private AppListMediaResponse program;
    private int typeOfMedia = MediaType.AUDIO.getValue();
    private int page =0;
    private int length=0;
    /**
     * Only the latest request is kept, which is the one onDestroy can cancel.
     */
    private JsonObjectRequest jsonObjectRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        pDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the user waits out each page, and while it shows the
        // scroll listener does not start another request.
        pDialog.setCancelable(false);
        pDialog.setMessage("Please wait ...");
        gson = new Gson();
        headerInitialize();
        recyclerView = findViewById(R.id.program_recycler);
        programList = new ArrayList<>();
        // The intent carries only the media type and the kalam id, so the full list and the chosen
        // item are set on the AppListMediaResponse singleton before launching.
        mAdapter = new ProgramListAdapter(ProgramActivity.this, new AdapterClickListner() {
            @Override
            public void onItemClick(int position) {
                program = programList.get(position);
                AppListMediaResponse.getInstance().setCompleteModel(programList);
                AppListMediaResponse.getInstance().setModel(program);
                startActivity();
            }
        },programList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The first page is requested before the scroll listener is added, so it does not wait for
        // a scroll.
        loadPage();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(rv.getLayoutManager());
                int totalItemCount = rv.getAdapter().getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                // Load the next page when within five items of the end
                boolean endHasBeenReached = lastVisible + 5 >= totalItemCount;
                // For example, with 20 items loaded, reaching last visible position 15 requests
                // the next page. An empty list never triggers a load from here, nor does a scroll
                // while a page is still on its way (its dialog is showing).
                if (totalItemCount > 0 && endHasBeenReached && !pDialog.isShowing()) {
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens KalamMediaActivity for audio and passes on this activity's kalamid extra, 0 if absent;
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
     */
    private void startActivity() {
        Intent mIntent = new Intent(ProgramActivity.this,KalamMediaActivity.class);
        mIntent.putExtra(Constants.INTENT_VALUE,MediaType.AUDIO.getValue());
        mIntent.putExtra("kalamid",getIntent().getIntExtra("kalamid",0));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(mIntent);
    }

    /**
     * Paints layout_back with the rounded-corner drawable and tints it from the stored background
     * color, using white for a stored 0.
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

    private void loadPage() {
        showDialog();
        // page counts the pages received, so the first request asks for page 0, then 1, 2 and so
        // on, and a failed page is asked for again. The size is length+20, which is 20 while length
        // stays 0.
        fetchProgram(getUrlProgram(page,length+20));
    }

    /**
     * Volley delivers both callbacks on the main thread, and every path through them ends in
     * hideDialog, which lets the scroll listener load again.
     */
    private void fetchProgram(String url) {
        jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String message = response.getString("message");
                    // The status checked is the field in the JSON body, not the HTTP code. Apart
                    // from 404, the message must be exactly SUCESS for the page to be used.
                    if (status != 404) {
                        if (message.equals("SUCESS")) {
                            // Gson maps the whole body to Program; a missing list makes size()
                            // fail, which lands in the catch block.
                            Program programResponse = gson.fromJson(response.toString(), Program.class);
                            List<AppListMediaResponse> tempList = programResponse.getAppListMediaResponses();
                            if (tempList.size()>0) {
                                programList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            }
                            // page advances even for an empty page. For example, an empty reply
                            // moves page on, 0 < 20 removes the listener, and no further page is
                            // asked for.
                            page++;
                            // A page shorter than the size asked for is the last one: paging stops.
                            if (tempList.size() < length+20) {
                                // This removes every scroll listener on the RecyclerView, not only
                                // the paging one.
                                recyclerView.clearOnScrollListeners();
                            }
                            Log.e("PROGRAM","list size "+tempList.size());
                        } else {
                            showToast("UNSUCESS");
                        }
                        hideDialog();
                    } else {
                        showToast("");
                        hideDialog();
                    }
                } catch (Exception e) {
                    Log.e("PROGRAM", "unexpected response", e);
                    showToast("");
                    hideDialog();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("");
                hideDialog();
            }
        });
        // Each attempt waits up to 50000 ms before timing out.
        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(final VolleyError error) throws VolleyError {
                // The error is shown on the main thread and thrown back, so no further attempt is
                // made and the error listener hides the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(error.toString());
                    }
                });
                throw error;
            }
        });
        // The request goes on the app-wide queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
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

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * The base URL comes from the MEDIA_SERVER preference, with a default when it is unset; page
     * and length become pn and ps, so page 2 with length 20 gives pn=2&ps=20.
     */
    private String getUrlProgram(int page,int length) {
        return Utilities.getPreference(this, Constants.MEDIA_SERVER, "https://media.example") + "/medialibraryservice/programsmedia/mobile/app/1?pn="+page+"&ps="+length+"&lang=en&programId=1499";
    }
    /**
     * Both the load path and every response path call these, so the isShowing checks keep show and
     * dismiss from acting twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window when the activity is
        // destroyed mid-request; cancelling keeps the request's answer from reaching it.
        hideDialog();
        if (jsonObjectRequest != null) {
            jsonObjectRequest.cancel();
        }
    }
}
