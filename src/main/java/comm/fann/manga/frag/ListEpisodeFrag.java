/*
 * Shows a manga's chapters in a grid inside DetailActivity and opens a chapter in
 * ViewPictureActivity when tapped. If an ad is loaded in adManager, it is shown first, and the
 * viewer opens only after the ad is closed. Otherwise the viewer opens at once and a new ad load
 * starts. When the activity's genres contain any of five mature genre names, an age-confirmation
 * dialog runs this same flow. Cancelling that dialog finishes the activity. episodes is not filled
 * here; the fragment only shows and indexes the list held by episodeAdapter.
 */
package comm.fann.manga.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import comm.fann.manga.R;
import comm.fann.manga.activity.DetailActivity;
import comm.fann.manga.activity.ViewPictureActivity;

import java.util.ArrayList;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.DialogBuilder;
import unnamed.Episode;
import unnamed.EpisodeAdapter;
import unnamed.NetworkUtil;

public class ListEpisodeFrag extends Fragment {
    View rootView;
    public EpisodeAdapter episodeAdapter;
    AdManager adManager;
    @BindView(R.id.lvEpisode)
    public GridView lvEpisode;
    @BindView(R.id.layoutPage)
    public LinearLayout layoutPage;
    DetailActivity detailActivity;
    public ArrayList<Episode> episodes = new ArrayList<>();
    public String mangaGenres = "";
    int position = 0;

    /**
     * Starts loading one ad with a default request, so that a later isLoaded can return true.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adManager.loadAd(adRequest);
    }
    /**
     * Returns the dialog without showing it, and the caller calls show. position is captured for
     * the positive button.
     */
    public Dialog showMatureDialog(Activity activity, String msg, final int position) {
        final DialogBuilder.Builder builder = new DialogBuilder.Builder(activity);
        builder.setTitle("Mature content");
        builder.setMessage(msg);
        builder.setPositiveButton("I am 18 years old", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The listener is replaced on each confirmation, so closing the ad opens the
                    // chapter chosen last and starts loading the next ad.
                    adManager.setAdListener(new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            requestAd();
                            openViewer(position);
                            super.onAdClosed();
                        }
                    });
                    // Either the ad is shown and the viewer waits for onAdClosed, or the viewer
                    // opens now and an ad is fetched for the next tap.
                    if (adManager.isLoaded()) {
                        adManager.show();
                    } else {
                        openViewer(position);
                        requestAd();
                    }
                } catch (Exception e) {
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining closes the whole host activity, not just the dialog.
                getActivity().finish();
            }
        });
        // Back or an outside touch cannot dismiss the dialog, so the user must choose a button.
        builder.setCancelable(false);
        builder.prepare();
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_episode, container, false);
        ButterKnife.bind(this, rootView);
        // The cast requires the host to be a DetailActivity and throws ClassCastException
        // otherwise.
        detailActivity = (DetailActivity) getActivity();
        adManager = new AdManager(getActivity());
        adManager.setAdUnitId(AppConfig.AD_UNIT_ID);
        episodeAdapter = new EpisodeAdapter(getActivity(), 0, episodes);
        lvEpisode.setAdapter(episodeAdapter);
        lvEpisode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The check is a case-sensitive substring test on the activity's genres, so
                // "Action, Ecchi" shows the dialog and "ecchi" does not.
                String type = detailActivity.genres;
                if (type.contains("Adult") || type.contains("Ecchi") || type.contains("Smut") || type.contains("Yaoi") || type.contains("Yuri")) {
                    showMatureDialog(getActivity(), "This manga contains materials that might not be suitable to children under 18. By proceeding, you are confirming that you are 18 or older", position).show();
                } else {
                    try {
                        // The same ad-then-open flow as the dialog's positive button, for chapters
                        // that need no confirmation.
                        adManager.setAdListener(new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                requestAd();
                                openViewer(position);
                                super.onAdClosed();
                            }
                        });
                        if (adManager.isLoaded()) {
                            adManager.show();
                        } else {
                            openViewer(position);
                            requestAd();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Starts the first ad load with the view, so an ad may be ready by the first tap.
        requestAd();
        return rootView;
    }

    /**
     * Only mangaGenres is assigned; the tap check reads detailActivity.genres instead.
     */
    public void setGenres(ArrayList<Episode> chapter, String genres){
        try {
            mangaGenres = genres;
        } catch (Exception e){}
    }

    /**
     * Returns without opening anything when there is no network. pos indexes episodes, the list
     * behind the grid's adapter, so grid position and list index match.
     */
    void openViewer(int pos) {
        try {
            if (!NetworkUtil.isConnected(getActivity())) return;
            Intent i = new Intent(getActivity(), ViewPictureActivity.class);
            i.putExtra(AppConfig.EXTRA_LINK, episodes.get(pos).link);
            i.putExtra("KEY_SEND_NAME", detailActivity.mangaName);
            i.putExtra("KEY_SEND_GENRES", detailActivity.genres);
            startActivity(i);
        } catch (Exception e){}
    }
}
