/*
 * Shows the verses of one kalam as numbered rows, each with favorite, share and copy buttons drawn
 * from an icon font. The verse whose 1-based number equals showOrder gets an outline in the font
 * color, and when a highlight word is given every occurrence of it is colored red even where the
 * verse carries Arabic diacritics. Favorite state is read from and written to FavoriteDBHelper per
 * verse id, copying goes to the system clipboard, and sharing opens a chooser, gated by
 * TextActivity.isShareAllowed.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.activities.TextActivity;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.models.Text;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
    /**
     * Row types returned by getItemViewType for even and odd positions; onCreateViewHolder
     * inflates item_text for both.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private List<Text> textList;
    private Context mContext;
    int showOrder;
    /**
     * Replaced by the constructor's argument; null means no highlighting.
     */
    String highlight_text="";
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View mview;
        public TextView mText,mTextNo,mFavorite,mShare,mCopy;
        public ViewHolder(View v) {
            super(v);
            mText = v.findViewById(R.id.text);
            mTextNo = v.findViewById(R.id.text_no);
            mFavorite = v.findViewById(R.id.favorite);
            mShare = v.findViewById(R.id.share);
            mCopy = v.findViewById(R.id.copy);
            // mview is the same view as mText, both found by R.id.text, so the outline and the
            // transparent reset in binding act on the text view itself.
            mview=v.findViewById(R.id.text);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text, parent, false);

        return new ViewHolder(v);
    }

    public TextAdapter(Context context, List<Text> text,String highlight_text,int showOrder)
    {
        textList = text;
        mContext = context;
        this.showOrder=showOrder;
        this.highlight_text=highlight_text;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        SpannableString ss = new SpannableString(textList.get(position).getText());

        // showOrder is 1-based; outline the verse that was opened from search
        if( position == showOrder-1 && position>=0) {
            // With showOrder 5, row 4 (the fifth verse) is outlined; showOrder 0 gives -1, which
            // matches no row.
            holder.mview.setBackgroundResource(R.drawable.border_hightlight);
            // The cast requires border_hightlight to be a shape drawable, or a ClassCastException
            // follows. The stroke is 3 pixels wide in the user's font color.
            GradientDrawable drawable = (GradientDrawable)holder.mview.getBackground();
            drawable.setStroke(3, Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        }
        else
        {
            // Clearing the background of this same view removes an outline left by a recycled
            // holder.
            holder.mText.setBackgroundColor(Color.TRANSPARENT);
        }

        // Row numbers are 1-based, matching showOrder.
        holder.mTextNo.setText(String.valueOf(position + 1));
        holder.mTextNo.setTypeface(TypeFace.getEnglishRegular(mContext));

        // A search hit passes its keyword; other openings pass none (null).
        holder.mText.setText(highlight_text == null ? ss : highlight(Color.RED, ss, highlight_text));

        // Font size offset on a base of 22 sp, as in the search lists.
        holder.mText.setTextSize(22+Utilities.getFontSize(mContext));
        holder.mText.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        holder.mText.setTypeface(TypeFace.get(mContext,Constants.URDU_FONT));
        holder.mFavorite.setTypeface(TypeFace.getFontAwesome(mContext));
        holder.mFavorite.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        holder.mShare.setTypeface(TypeFace.getFontAwesome(mContext));
        holder.mShare.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        holder.mShare.setText(mContext.getString(R.string.share));
        holder.mCopy.setTypeface(TypeFace.getFontAwesome(mContext));
        holder.mCopy.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        holder.mCopy.setText(mContext.getString(R.string.copy));
        // Shows a filled or empty favorite icon from the database state for this verse id, queried
        // on every bind.
        showFavorite(holder.mFavorite,textList.get(position).getId());

        holder.mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                favorite(holder.mFavorite,textList.get(position));
            }
        });

        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Sharing runs only while TextActivity.isShareAllowed is true and clears it. Each time
               // the flag is set, one share is allowed.
               if(TextActivity.isShareAllowed) {
                   TextActivity.isShareAllowed=false;
                   share(textList.get(position));
               }
            }
        });

        holder.mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(textList.get(position));
            }
        });
    }

    private void showFavorite(TextView mFavorite,int id) {
        boolean isExist = FavoriteDBHelper.getInstance(mContext).isFavoriteAshaar(id);
        if (isExist) {
            mFavorite.setText(mContext.getString(R.string.fill_favorite));
        } else {
            mFavorite.setText(mContext.getString(R.string.not_favorite));
        }
    }

    /**
     * The icon follows the boolean addFavoriteAshaar returns: true shows the filled icon, false
     * the empty one.
     */
    private void favorite(TextView mFavorite,Text item)
    {
        boolean status=FavoriteDBHelper.getInstance(mContext).addFavoriteAshaar(item);
        if(status)
        {
            mFavorite.setText(mContext.getString(R.string.fill_favorite));
        }
        else
        {
            mFavorite.setText(mContext.getString(R.string.not_favorite));
        }

    }

    /**
     * Copies the model's text, not the spanned copy shown on screen, then shows a long toast.
     */
    private void copy(Text item)
    {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(item.getText());
        showToast("Copy");
    }

    private void share(Text item)
    {
        // ACTION_SEND with text/plain under a chooser lets the user pick any app that accepts
        // shared text.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT,item.getText() );
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    private void showToast(String msg)
    {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return textList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return LEFT;
        } else {
            return RIGHT;
        }
    }
    // Colors every occurrence of word, matching against the text with diacritics removed
    private Spannable highlight(int color, Spannable original, String word) {


        // Matches are found in the text without the Arabic marks U+064B-U+0652 that the searches
        // strip. Each position of that text maps back to the original, where the color goes.
        StringBuilder withoutDiacritics = new StringBuilder();
        // One slot more than the original length holds the end boundary, so a match ending at the
        // last kept character still maps to an end index.
        int[] originalIndex = new int[original.length() + 1];
        for (int i = 0; i < original.length(); i++) {
            if (original.charAt(i) < '\u064b' || original.charAt(i) > '\u0652') {
                originalIndex[withoutDiacritics.length()] = i;
                withoutDiacritics.append(original.charAt(i));
            }
        }
        originalIndex[withoutDiacritics.length()] = original.length();

        // Matching is exact on the stripped text, so a word that itself contains any of these
        // marks never matches.
        int indexOfSpan = withoutDiacritics.indexOf(word);

        // No match returns the original unchanged, without copying it.
        if(indexOfSpan<0)
            return original;

        Spannable spannable = new SpannableString(original);


        while (indexOfSpan >= 0) {
            // Example: an original of a, b, a mark, c gives stripped text abc and map 0, 1, 3, 4.
            // Searching bc finds index 1, so the span runs from 1 to map[3]=4 and covers b, the
            // mark and c; searching b ends at map[2]=3, so a mark right after the match's last
            // letter is colored too.
            int spanStart = originalIndex[indexOfSpan];
            int spanEnd = originalIndex[indexOfSpan + word.length()];

            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color);
            spannable.setSpan(foregroundSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);




            // The next search starts at the end of the match, so occurrences do not overlap:
            // searching aa in aaa colors only the first two characters.
            indexOfSpan = withoutDiacritics.indexOf(word, indexOfSpan + word.length());
        }



        return spannable;
    }



}
