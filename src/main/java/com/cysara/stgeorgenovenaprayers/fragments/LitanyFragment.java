/*
 * Shows the Litany of St. George as a scrolling list. A banner row comes first, followed by four
 * text blocks: the opening petitions, the invocations of the saint, the Lamb of God responses and
 * a closing prayer. The fragment inflates fragment_litany, and onActivityCreated then wires the
 * RecyclerView through populate and sets the title and action bar colour. LitanyAdapter reads
 * titlesArr from the enclosing fragment for both the row count and the row text. It styles each
 * block with the font face and size saved in shared preferences.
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

public class LitanyFragment extends Fragment {
    /**
     * Entry 0 is never displayed and only reserves the banner row. Entries 1 to 4 are whole
     * blocks, one per row. Inside a block, "\n\t\t" puts each response on its own indented line
     * under its call, and the bare "\n" lines in entry 2 leave a blank line between invocations.
     */
    String[] titlesArr = {"** ",
            "Lord, \n\t\thave mercy on us.\n" +
                    "Christ, \n\t\thave mercy on us. \n" +
                    "Lord, \n\t\thave mercy on us. \n" +
                    "Jesus, \n\t\thear us.  \n" +
                    "Jesus, \n\t\tgraciously hear us. \n" +
                    "God the Father of Heaven,  \n\t\tHave mercy on us.\n" +
                    "God the Son, Redeemer of the world,  \n\t\tHave mercy on us. \n" +
                    "God the Holy Spirit,  \n\t\tHave mercy on us. \n" +
                    "Holy Trinity, One God,  \n\t\tHave mercy on us. \n" +
                    "Holy Mary,  \n\t\tPray for us. \n",

            "Saint George,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Martyr of Jesus Christ,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Friend of Jesus Christ,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Warrior of Christ\u2019s army,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Leader of the Christian armies,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Defender of the Catholic Church,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, most faithful soldier of Christ,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, courageous soldier of the Christian faith,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, soldier ever-victorious,\n\t\t Pray for us.  \n" +
                    "\n" +
                    "Saint George, zealous tiller of the Lord\u2019s field,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, glorious and great testimony,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Light that testifies for Holy Truth,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Preacher of the Holy Gospel,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, who proclaimed the Son of God without fear,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, who worked hard to know the thoughts of God,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, who art victorious over the greatest sufferings,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, who worked miracles,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, who died in the body but art alive in Christ,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, whose name is great among the martyrs of Heaven,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, who art venerated in the entire Church,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Great Martyr,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Noble Martyr,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Martyr renowned,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, joyous Defender of Jesus Christ,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Noble Soldier of Jesus Christ,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, faithful Testimony of Jesus Christ,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Star that radiates most gloriously,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Victorious Trophy-Bearer of the Banner of Christ Resurrected,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Victorious with Christ in the good fight,\n\t\t Pray for us.\n" +
                    "\n" +
                    "Saint George, Saint of great power and mercy,\n\t\t Pray for us.\n",
            "Lamb of God, Who takes away the sins of the world,  \n\t\tSpare us, O Lord.  \n" +
                    "Lamb of God, Who takes away the sins of the world,  \n\t\tGraciously hear us. \n" +
                    "Lamb of God, Who takes away the sins of the world,  \n\t\tHave mercy on us.\n",
            "Lets Pray : \n \t\t St. George, Heroic Catholic soldier and defender of your Faith," +
                    " you dared to criticize a tyrannical Emperor and were subjected to horrible" +
                    " torture. You could have occupied a high military position but you preferred to die for your" +
                    " Lord. Obtain for us the great grace of heroic Christian courage that should" +
                    " mark soldiers of Christ. Amen"
    };

    private RecyclerView.LayoutManager mLayoutManager;
    private LitanyAdapter mAdapter;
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
        View view = inflater.inflate(R.layout.fragment_litany, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // populate finds the list through the activity's views, so it has to run after
        // onCreateView has produced the layout.
        populate();

        // The cast requires the host to be an AppCompatActivity with a support action bar. The bar
        // gets the same colorPrimary background the other fragments set.
        getActivity().setTitle("Litany Prayers");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

    }


    private void populate() {
        mAdapter = new LitanyAdapter(getActivity());
        // The lookup searches the whole activity for recyclerHome, the id also used by the home
        // and about lists, and returns the first match.
        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerHome);
        // false tells RecyclerView that its own size may change when the adapter contents change.
        mRecyclerView.setHasFixedSize(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Vertical linear layout: one block per row, top to bottom in array order.
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mRecyclerView.setAdapter(mAdapter);
    }


    public class LitanyAdapter extends RecyclerView.Adapter<LitanyAdapter.ViewHolder> {
        Context mContext;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txtTitle;
            public ImageView imgLitanyBanner;

            /**
             * Both views come from litany_row_layout. Each row shows exactly one of them, as
             * chosen in onBindViewHolder.
             */
            public ViewHolder(View v) {
                super(v);
                txtTitle = (TextView) v.findViewById(R.id.txtTitle);
                imgLitanyBanner = (ImageView) v.findViewById(R.id.imgLitanyBanner);

            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public LitanyAdapter(Context context) {
            mContext = context;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public LitanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // parent supplies the layout params, and attachToRoot is false because RecyclerView
            // adds the row itself.
            View v = inflater.inflate(R.layout.litany_row_layout, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element


            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // fontValue selects the face (default 0) and fontSize is in sp (default 20). The keys
            // and defaults are the same as in the other fragments, so one setting restyles all
            // three lists.
            int fontValue = preferences.getInt("fontValue", 0);

            int fontSize = preferences.getInt("fontSize", 20);

            Typeface type = null;

            // Example: fontValue 2 loads TektonPro-Bold.otf. A stored value outside 0 to 4 matches
            // no branch, so type stays null and null reaches setTypeface. Each bind loads a fresh
            // Typeface from assets.
            if (fontValue == 0) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue_Lt.ttf");

            } else if (fontValue == 1) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

            } else if (fontValue == 2) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "TektonPro-Bold.otf");

            } else if (fontValue == 3) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "Dosis_medium.ttf");
            } else if (fontValue == 4) {

                type = Typeface.createFromAsset(getActivity().getAssets(), "LCALLIG.TTF");
            }


            // Row 0 is the banner. Both visibilities are set on every bind because holders are
            // recycled, so a holder that last showed the banner may now be bound to a text block,
            // and the reverse.
            if (position == 0) {

                holder.imgLitanyBanner.setVisibility(View.VISIBLE);
                holder.txtTitle.setVisibility(View.GONE);
            } else {
                holder.imgLitanyBanner.setVisibility(View.GONE);
                holder.txtTitle.setVisibility(View.VISIBLE);
                // Face and size are read and applied only at bind time. After a preference change,
                // rows show the new style when they are next bound, and rows already on screen
                // keep the old style until then.
                holder.txtTitle.setTypeface(type);
                holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                // Example: position 3 shows the three Lamb of God lines, each followed by its
                // indented response.
                holder.txtTitle.setText(titlesArr[position]);

            }

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Counts entry 0 too, so there are 5 rows: the banner and four text blocks.
            return titlesArr.length;

        }
    }
}
