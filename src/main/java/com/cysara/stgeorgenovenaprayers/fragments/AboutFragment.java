/*
 * Shows a scrolling About page: a banner image row followed by text paragraphs about the saint,
 * each drawn in the font face and size saved in shared preferences. The fragment inflates
 * fragment_about, and onActivityCreated then calls populate, which finds the RecyclerView and
 * gives it a vertical LinearLayoutManager and an AboutAdapter, before setting the title and action
 * bar colour. The adapter reads titlesArr from the enclosing fragment for both the row count and
 * the row text, and shows row 0 as the banner instead of as text.
 */
package com.cysara.stgeorgenovenaprayers.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysara.stgeorgenovenaprayers.R;

public class AboutFragment extends Fragment {
    /**
     * Row texts indexed by adapter position. Entry 0 is never displayed and only reserves the
     * banner row, so 4 entries give 1 banner plus 3 paragraphs. Appending a string here adds a row
     * with no other change.
     */
    String[] titlesArr = {"***",
            "\t\t Saint George , according to legend, was a Roman soldier and officer in the Guard of Roman emperor Diocletian of the Roman army, " +
                    "who ordered his death for failing to recant his Christian faith. As a Christian martyr, " +
                    "he later became one of the most venerated saints in Christianity." + "In the General Roman Calendar, the feast of Saint George is on 23 April.",
            "\t\t Saint George is most commonly depicted in early icons, mosaics, and frescos wearing armour contemporary with the depiction, executed in gilding and silver colour, " +
                    "intended to identify him as a Roman soldier. Particularly after the Fall of Constantinople and Saint George's association with the crusades, he is often portrayed mounted upon a white horse. " +
                    "The episode of George and the dragon was a legend brought back with the Crusaders and retold with the courtly " +
                    "appurtenances belonging to the genre of chivalric romance.",

            "\t\t Since the Middle ages, the story of the life of Saint George, both as fact and legend, has come to symbolize the victory of good over evil, " +
                    "and become part of local Christian traditions, festivals and celebrations that continue to date. Saint George has been widely represented in Christian art in multiple media and " +
                    "forms, from paintings and sculptures to stained glass and reliefs, through the ages and has become the subject of multiple prayers and devotions."
    };

    private RecyclerView.LayoutManager mLayoutManager;
    private AboutAdapter mAdapter;
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // populate finds the list by id through the activity, so it must run after onCreateView
        // has produced the layout.
        populate();

        // The cast requires the host to be an AppCompatActivity with a support action bar. The bar
        // is recoloured to colorPrimary, as the other fragments here do on entry.
        getActivity().setTitle("About St. George");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

    }


    private void populate() {
        mAdapter = new AboutAdapter(getActivity());
        // The lookup searches the whole activity's views rather than only this fragment's view,
        // and returns the first match for recyclerHome.
        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerHome);
        // false tells RecyclerView that its own size may change when the adapter contents change.
        mRecyclerView.setHasFixedSize(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mRecyclerView.setAdapter(mAdapter);
    }


    public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {
        Context mContext;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txtTitle;
            public ImageView imgAboutBanner;

            /**
             * Both views come from about_row_layout, and onBindViewHolder decides which one each
             * row shows.
             */
            public ViewHolder(View v) {
                super(v);
                txtTitle = (TextView) v.findViewById(R.id.txtTitle);
                imgAboutBanner = (ImageView) v.findViewById(R.id.imgAboutBanner);

            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public AboutAdapter(Context context) {
            mContext = context;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public AboutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.about_row_layout, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element


            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // fontValue selects the face (default 0) and fontSize is in sp (default 20). The other
            // fragments read the same keys with the same defaults, so one setting restyles all of
            // them.
            int fontValue = preferences.getInt("fontValue", 0);

            int fontSize = preferences.getInt("fontSize", 20);

            Typeface type = null;

            // Maps fontValue 0 to 4 onto bundled asset fonts. Any other value matches no branch,
            // so type stays null and null is passed to setTypeface. A fresh Typeface is loaded
            // from assets on every bind.
            if (fontValue == 0) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue_Lt.ttf");

            } else if (fontValue == 1) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

            } else if (fontValue == 2) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "TektonPro-Bold.otf");

            } else if (fontValue == 3) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "Dosis_medium.ttf");
            }
            else if (fontValue == 4) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "LCALLIG.TTF");
            }



            // Row 0 is the banner: the image is shown and the text hidden. Both visibilities are
            // set on every bind because holders are recycled, so a holder that showed the banner
            // may later be bound to a text row, and the reverse.
            if(position == 0){

                holder.imgAboutBanner.setVisibility(View.VISIBLE);
                holder.txtTitle.setVisibility(View.GONE);
            }
            else{
                holder.imgAboutBanner.setVisibility(View.GONE);
                holder.txtTitle.setVisibility(View.VISIBLE);
                holder.txtTitle.setTypeface(type);
                holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                // Example: position 2 shows titlesArr[2], the paragraph on depictions, in the
                // chosen face at fontSize sp.
                holder.txtTitle.setText(titlesArr[position]);

            }

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Counts entry 0 too, because it stands for the banner row, so the list has 4 rows
            // here.
            return titlesArr.length;

        }
    }
}
