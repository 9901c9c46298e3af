/*
 * Shows St. George prayers as a vertical list, with a heading over each prayer. After the activity
 * is created, populate attaches a PrayerAdapter to the RecyclerView found in the activity, and the
 * title and action bar colour are set. On each bind the adapter reads the shared font index and
 * size. Position 0 shows a banner alone. Each later row fills a heading from headerArr and a body
 * from titlesArr at the same index.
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

public class PrayerFragment extends Fragment {

	RecyclerView mRecyclerView;
	private PrayerAdapter mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	
	/**
	 * Parallel to headerArr by index, and the row count comes from this array's length. Entry 0 is
	 * never displayed because position 0 is the banner row.
	 */
	String[] titlesArr = {
			"***",
			"\t\t Faithful servant of God and invincible "
			+ "martyr, Saint George, favored by God "
			+ "with the gift of faith, and inflamed with "
			+ "an ardent love of Christ, thou didst fight "
			+ "valiantly against the dragon of pride, "
			+ "falsehood, and deceit. Neither pain nor "
			+ "torture, sword nor death could part "
			+ "thee from the love of Christ. I fervently "
			+ "implore thee for the sake of this love to "
			+ "help me by thy intercession to overcome "
			+ "the temptations that surround me, and "
			+ "to bear bravely the trials that oppress "
			+ "me, so that I may patiently carry the "
			+ "cross which is placed upon me; and let "
			+ "neither distress nor difficulties separate "
			+ "me from the love of Our Lord Jesus "
			+ "Christ. Valiant champion of the Faith, "
			+ "assist me in the combat against evil, "
			+ "that I may win the crown promised to "
			+ "them that persevere unto the end. Amen",
			"\t\t O GOD, who "
			+ "didst grant to Saint George strength "
			+ "and constancy in the various torments "
			+ "which he sustained for our holy faith; "
			+ "we beseech Thee to preserve, through "
			+ "his intercession, our faith from wavering "
			+ "and doubt, so that we may serve "
			+ "Thee with a sincere heart faithfully unto " 
			+ "death. Through Christ our Lord.\nAmen.", 
			
			"\t\t St. George, Heroic Catholic soldier and defender of your Faith, you dared "
			+ "to criticize a tyrannical Emperor and were subjected to horrible torture. You could have occupied a high military position but you "
			+ "preferred to die for your Lord. Obtain for us the great grace of heroic "
			+ "Christian courage that should mark soldiers of Christ. Amen",
			
			"\t\t Almighty God, who gave to your servant George boldness to Confess the "
			+ "Name of our Savior Jesus Christ before the rulers of this world, and "
			+ "courage to die for this faith: Grant that we may always be ready to give "
			+ "a reason for the hope that is in us, and to suffer gladly for the sake of "
			+ "our Lord Jesus Christ; who lives and reigns with you and the Holy Spirit, "
			+ "one God, for ever and ever. Amen"
	};
	
/**
 * Needs at least as many entries as titlesArr, because row n's heading is headerArr[n]. Both
 * arrays hold five entries, so row 2 pairs "Saint George Prayer" with the second prayer text.
 */
String[] headerArr = {"",
			"Prayer of Intercession",
			"Saint George Prayer",
			"Prayer To St. George",
			"Prayer"
			};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_prayer, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// populate must follow onCreateView, because it finds the list through the activity's view
    	// tree rather than being handed the view.
    	populate();
    	getActivity().setTitle("St. George Prayers");
		((AppCompatActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(new 
				ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }
    
    private void populate() {
		mAdapter = new PrayerAdapter(getActivity());
		// This search covers the whole activity, not just this fragment's view, and returns the
		// first view it finds with id recyclerHome.
		mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerHome);
		mRecyclerView.setHasFixedSize(false);
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
	}
    
    public class PrayerAdapter extends RecyclerView.Adapter<PrayerAdapter.ViewHolder> {
		Context mContext;
		
		public PrayerAdapter(Context context) {
			mContext = context;
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
	        public TextView txtTitle;
	        public ImageView imgPrayerBanner;
	        public TextView txtHeader;
	        
	        public ViewHolder (View v) {
	        	super(v);
	        	txtTitle = (TextView) v.findViewById(R.id.txtTitle);
	        	imgPrayerBanner = (ImageView) v.findViewById(R.id.imgPrayerBanner);
	        	// The holder caches all three row views once, so binding does no view lookups.
	        	txtHeader = (TextView) v.findViewById(R.id.txtHeader); 
	        }
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prayer_row_layout, parent, false);
			ViewHolder vh = new ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			
			// Read on every bind, with the same keys and defaults (index 0, 20 sp) that the
			// settings screen uses.
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			int fontValue = sharedPrefs.getInt("fontValue", 0);
			int fontSize = sharedPrefs.getInt("fontSize", 20);
			
			// Index 0 to 4 maps to the same font order as the settings radio buttons. Any other
			// value leaves type null, and that null is what both setTypeface calls receive.
			Typeface type = null;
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
			
			// All three views get their visibility set in both branches, so a recycled holder
			// never keeps a banner or heading from its previous position.
			if (position == 0) {
				holder.imgPrayerBanner.setVisibility(View.VISIBLE);
				holder.txtTitle.setVisibility(View.GONE);
				holder.txtHeader.setVisibility(View.GONE);
			} else {
				holder.imgPrayerBanner.setVisibility(View.GONE);
				holder.txtTitle.setVisibility(View.VISIBLE);
				holder.txtTitle.setTypeface(type);
				holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				holder.txtTitle.setText(titlesArr[position]);
				
				// The heading uses the same typeface and size as the body, so both follow the
				// settings screen together.
				holder.txtHeader.setVisibility(View.VISIBLE);
				holder.txtHeader.setTypeface(type);
				holder.txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				holder.txtHeader.setText(headerArr[position]);
			}
			
		}

		@Override
		public int getItemCount() {
			// The count comes from titlesArr alone, and headerArr is indexed by the same positions
			// 0 to 4.
			return titlesArr.length;
		}
		
	}

}
