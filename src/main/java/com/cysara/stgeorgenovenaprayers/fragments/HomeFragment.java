/*
 * Shows the home menu: five rows, each with a coloured title and a banner image, and each opening
 * a section of the app when tapped. onActivityCreated fills the RecyclerView through populate.
 * HomeAdapter binds each row from three parallel arrays indexed by position and uses the shared
 * font preferences. A tap maps the row position to a new fragment, which a Handler swaps into
 * R.id.container 200 ms later, and the matching navigation drawer item is checked at once. The
 * last row calls Funcs.showOurApps instead.
 */
package com.cysara.stgeorgenovenaprayers.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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
import com.cysara.stgeorgenovenaprayers.utils.Funcs;

public class HomeFragment extends Fragment {
    /**
     * topicArr, colorArr and imgArr are parallel, and row n uses element n of each. getItemCount
     * uses topicArr's length, so all three arrays must keep the same length or binding a row
     * throws ArrayIndexOutOfBoundsException.
     */
    String[] topicArr = {"St. George Novenas", "Litany Prayer", "St. George Prayers", "About St. George", "Our Religious Apps"};
    /**
     * Colour resource ids, resolved to colour values at bind time with ContextCompat.getColor.
     */
    int[] colorArr = {R.color.blue500, R.color.green500, R.color.orange500, R.color.pink500, R.color.gray500};
    int[] imgArr = {R.drawable.banner_home1, R.drawable.banner_home2, R.drawable.banner_home3, R.drawable.banner_home4, R.drawable.banner_home5
    };
    private RecyclerView.LayoutManager mLayoutManager;
    private HomeAdapter mAdapter;
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // populate finds the list by id through the activity, so it must run after onCreateView
        // has produced the layout.
        populate();

        // The cast requires an AppCompatActivity host with a support action bar, which is
        // recoloured to colorPrimary.
        getActivity().setTitle("St. George Prayers");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

    }


    private void populate() {
        mAdapter = new HomeAdapter(getActivity());
        // The lookup searches the whole activity's views for recyclerHome, the same id the other
        // list fragments use.
        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerHome);
        mRecyclerView.setHasFixedSize(false);


        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mRecyclerView.setAdapter(mAdapter);
    }


    public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
        private int position;
        OnItemClickListener mItemClickListener;
        Context mContext;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtTopic;
            public ImageView imgBanner;
            public OnItemClickListener mItemClickListener;


            public ViewHolder(View v, OnItemClickListener listener) {
                super(v);
                this.mItemClickListener = listener;
                txtTopic = (TextView) v.findViewById(R.id.txtTitle);
                imgBanner = (ImageView) v.findViewById(R.id.img);

                // Makes the holder the click listener for the whole row. onBindViewHolder later
                // sets its own listener on this same view (itemView), which replaces this one for
                // every bound row.
                v.setOnClickListener(this);

            }



            @Override
            public void onClick(View v) {
                // Passes getAdapterPosition() rather than a stored position, so the value matches
                // the row's current place in the adapter.
                mItemClickListener.onItemClick(v, getAdapterPosition());

            }
        }


        /**
         * Holds the fragment created by the most recent tap; each tap overwrites it.
         */
        private Fragment mBaseFragment;

        // Provide a suitable constructor (depends on the kind of dataset)
        public HomeAdapter(Context context) {
            mContext = context;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.home_row_layout, parent, false);

            ViewHolder vh = new ViewHolder(v, mItemClickListener);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Same keys and defaults as the other fragments: face index 0 and size 20 sp unless
            // the user changed them.
            int fontValue = preferences.getInt("fontValue", 0);

            int fontSize = preferences.getInt("fontSize", 20);

            Typeface type = null;

            // Maps fontValue 0 to 4 onto bundled asset fonts. Any other value leaves type null,
            // and null is passed to setTypeface. A new Typeface is loaded from assets on every
            // bind.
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



            // Example: position 1 gives a green500 background, the text "Litany Prayer" and
            // banner_home2.
            holder.txtTopic.setBackgroundColor(ContextCompat.getColor(getActivity(), colorArr[position]));
            holder.txtTopic.setTypeface(type);
            holder.txtTopic.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            holder.txtTopic.setText(topicArr[position]);

            holder.imgBanner.setImageResource(imgArr[position]);


            // A new listener is set on every bind and captures the position at bind time. Because
            // the arrays never change, that position stays correct for the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Positions 0 to 3 open a fresh fragment and pass drawer index position + 1,
                    // so row 0 checks drawer item 1. Position 4 only calls Funcs.showOurApps with
                    // the activity: it swaps no fragment and checks no drawer item.
                    switch (position) {

                        case 0: {
                            mBaseFragment = new NovenaFragment();
                            openFragment(mBaseFragment, 1);

                            break;
                        }

                        case 1: {
                            mBaseFragment = new LitanyFragment();
                            openFragment(mBaseFragment, 2);

                            break;
                        }

                        case 2: {
                            mBaseFragment = new PrayerFragment();
                            openFragment(mBaseFragment, 3);

                            break;
                        }

                        case 3: {
                            mBaseFragment = new AboutFragment();
                            openFragment(mBaseFragment, 4);

                            break;
                        }

                        case 4: {

                            Funcs.showOurApps(getActivity());

                            break;
                        }

                    }
                }
            });
        }

        /**
         * Schedules the replacement of the container's content and checks drawer item index at
         * once. A null fragment makes the call do nothing.
         */
        private void openFragment(final Fragment baseFragment, int index) {

            if (baseFragment != null) {
                // new Handler() binds to the Looper of the calling thread. A click runs on the
                // main thread, so run() also executes on the UI thread.
                Handler handler = new Handler();
                // Schedule a task for single execution
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This assumes mContext is the host AppCompatActivity and that the layout
                        // has a container view. The commit happens 200 ms after the tap, so it is
                        // dropped when the activity is gone by then, and allowed after its state is saved.
                        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                        if (fragmentManager.isDestroyed()) return;
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container, baseFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }, 200);

                // The drawer item is checked immediately, about 200 ms before the new screen
                // appears. Any exception is caught and ignored, for example a missing nav_view or
                // an index outside the menu. The scheduled fragment change still goes ahead.
                try {
                    NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
                    navigationView.getMenu().getItem(index).setChecked(true);

                } catch (Exception e) {

                }

            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {

            // One row per topic, five in all. colorArr and imgArr must have at least this many
            // entries.
            return topicArr.length;
        }
    }

    /**
     * Callback contract for row taps: it receives the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
