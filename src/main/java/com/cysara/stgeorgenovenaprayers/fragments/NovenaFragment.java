/*
 * Shows the St. George novena as a vertical list. Once the activity exists, populate builds a
 * NovenaAdapter over titlesArr and attaches it, with a LinearLayoutManager, to the RecyclerView
 * found by id in the activity. The title and action bar colour are set after that. The adapter
 * draws row 0 as a banner image and every later row as one prayer text. Each row's font and size
 * are read on each bind from the "fontValue" and "fontSize" entries in the default shared
 * preferences, which the settings screen writes.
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

public class NovenaFragment extends Fragment {

	/**
	 * Found through the activity's view tree in populate rather than through this fragment's own
	 * view, so a view with id recyclerHome must be in the activity's hierarchy when
	 * onActivityCreated runs.
	 */
	RecyclerView mRecyclerView;
	private NovenaAdapter mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	
	/**
	 * One entry per list row, and the row count is this array's length. Index 0 is a placeholder:
	 * the row at position 0 shows only the banner image and never its text, so indices 1 to 4 are
	 * the prayers in display order.
	 */
	String[] titlesArr = {
			"***",
			"PREPARATORY PRAYER : \n\n"
			+ "\t\tAlmighty and eternal God! With lively faith and reverently worshiping Thy divine Majesty, I prostrate myself before Thee and "
			+ "invoke with filial trust Thy supreme bounty and mercy. Illumine the darkness of my intellect with a ray of Thy heavenly light and inflame my heart with the fire "
			+ "of Thy divine love, that I may contemplate the great virtues and merits of the saint in whose honor I make this novena, "
			+ "and following his example imitate, like him, the life of Thy divine Son.\n\n"
			+ "\t\tMoreover, I beseech Thee to grant graciously, through the merits and intercession of this powerful Helper, the petition which through him "
			+ "I humbly place before Thee, devoutly saving, \"Thy will be done on earth as it is in heaven.\" "
			+ "Vouchsafe graciously to hear it, if it redounds to Thy greater glory and to the salvation of my soul. Amen.\n",
			"PRAYER IN HONOR OF ST. GEORGE : \n\nO GOD, who "
			+ "didst grant to St. George strength "
			+ "and constancy in the various torments "
			+ "which he sustained for our holy faith; "
			+ "we beseech Thee to preserve, through "
			+ "his intercession, our faith from wavering "
			+ "and doubt, so that we may serve "
			+ "Thee with a sincere heart faithfully unto " 
			+ "death. Through Christ our Lord. Amen.\n", 
			"INVOCATION OF ST. GEORGE : \n\n"
			+ "FAITHFUL servant of God and invincible "
			+ "martyr, St. George; favored by God "
			+ "with the gift of faith, and inflamed with "
			+ "an ardent love of Christ, thou didst fight "
			+ "valiantly against the dragon of pride, "
			+ "falsehood, and deceit. Neither pain nor "
			+ "torture, sword nor death could part "
			+ "thee from the love of Christ. I fervently "
			+ "implore thee nfor the sake of this love to "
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
			+ "them that persevere unto the end.\n",
			"Prayer :\n\n"
			+ "My LORD and my God! I offer up to "
			+ "Thee my petition in union with the bitter "
			+ "passion and death of Jesus Christ, Thy "
			+ "Son, together with the merits of His "
			+ "immaculate and blessed Mother, Mary "
			+ "ever virgin, and of all the saints, particularly "
			+ "with those of the holy Helper in "
			+ "whose honor I make this novena."
			+ "Look down upon me, merciful Lord! "
			+ "Grant me Thy grace and Thy love, \n"
			+ "and graciously hear my prayer. "
			+ "Amen."
};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu of its host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_novena, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// populate looks the list up through the activity, so it runs here, after onCreateView has
    	// produced the layout.
    	populate();
    	// Sets the title and action bar colour each time this screen is set up. The cast requires
    	// the host to be an AppCompatActivity with a support action bar.
    	getActivity().setTitle("St. George Novena");
		((AppCompatActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(new 
				ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }
    
    private void populate() {
		mAdapter = new NovenaAdapter(getActivity());
		mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerHome);
		mRecyclerView.setHasFixedSize(false);
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
	}
    
    /**
     * Adapter over titlesArr. Its mContext is stored but never read, and binding
     * uses getActivity() instead.
     */
    public class NovenaAdapter extends RecyclerView.Adapter<NovenaAdapter.ViewHolder> {
		Context mContext;
		
		public NovenaAdapter(Context context) {
			mContext = context;
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
	        public TextView txtTitle;
	        public ImageView imgPrayerBanner;
	        
	        public ViewHolder (View v) {
	        	super(v);
	        	// novena_row_layout carries both views in every row, and onBindViewHolder decides
	        	// which one is visible.
	        	txtTitle = (TextView) v.findViewById(R.id.txtTitle);
	        	imgPrayerBanner = (ImageView) v.findViewById(R.id.imgPrayerBanner);
	        }
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Every row inflates the same layout, since the adapter reports no separate view
			// types.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.novena_row_layout, parent, false);
			ViewHolder vh = new ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			
			// Preferences are read on every bind, so a font or size saved in settings reaches rows
			// as they are next bound. The defaults are font index 0 and 20 sp.
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			int fontValue = sharedPrefs.getInt("fontValue", 0);
			int fontSize = sharedPrefs.getInt("fontSize", 20);
			
			// Indices 0 to 4 pick the same five asset fonts, in the same order, as the radio
			// buttons on the settings screen. Any other stored value leaves type null, and that
			// null is what setTypeface receives. The typeface is loaded from assets again on each
			// bind.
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
			
			// Both visibilities are set in each branch because a recycled holder may last have
			// shown the other kind of row. For example, a holder used for position 0 and then
			// rebound to position 2 must hide its banner again.
			if (position == 0) {
				holder.imgPrayerBanner.setVisibility(View.VISIBLE);
				holder.txtTitle.setVisibility(View.GONE);
			} else {
				holder.imgPrayerBanner.setVisibility(View.GONE);
				holder.txtTitle.setVisibility(View.VISIBLE);
				holder.txtTitle.setTypeface(type);
				// COMPLEX_UNIT_SP scales with the system text-size setting, so the stored 20 means
				// 20 sp, not 20 pixels.
				holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				holder.txtTitle.setText(titlesArr[position]);
			}
		}

		@Override
		public int getItemCount() {
			// Five entries give five rows: one banner and four prayers.
			return titlesArr.length;
		}
		
	}

}
