package com.app.social.messenger.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.service.AdCacheService;

public class FreeAppNavigationActivity extends BaseActivity {

    /**
     * logos, urls and names are parallel arrays matched by index. getCount uses names.length, so
     * logos and urls must be at least as long. A new site has to be added at the same position in
     * all three.
     */
    public static final int[] logos = {
            R.mipmap.fp_facebook,//faceebook
            R.mipmap.fp_twitter,//twitter
            R.mipmap.fp_instagram,//instagram
            R.mipmap.fp_snapchat,//snapchat
            R.mipmap.fp_dailymotion,//dailymotion
            R.mipmap.fp_vk,//vk
            R.mipmap.fp_pinterest,//pinterest
            R.mipmap.fp_outlook,//outlook
            R.mipmap.fp_google_mail,//gmail
            R.mipmap.fp_quora,//quora
            R.mipmap.fp_yahoo,//yahoo messenger
            R.mipmap.fp_aol,//aol
            R.mipmap.fp_yandex,//yandex mail
            R.mipmap.fp_vine,//vine
            R.mipmap.fp_badoo,//badoo
            R.mipmap.fp_flickr,//flickr
            R.mipmap.fp_9gag,//9gag
            R.mipmap.fp_google_plus,//google+
            R.mipmap.fp_zoosk,//zoosk
            R.mipmap.fp_vimeo,//vimeo
            R.mipmap.fp_linkedin,//linkedin
            R.mipmap.fp_flipboard,//flipboard
            R.mipmap.fp_topface,//topface
            R.mipmap.fp_myspace,//my space
            R.mipmap.fp_mocospace,
            R.mipmap.fp_tumblr,
            R.mipmap.fp_reddit,
            R.mipmap.fp_mailru,
            R.mipmap.fp_aaeaaq,
            R.mipmap.fp_buzzfeed,
            R.mipmap.fp_weheartit,
            R.mipmap.fp_yelp,
            R.mipmap.fp_sound_cloud,
            R.mipmap.fp_fandango,
            R.mipmap.fp_cyworld,
            R.mipmap.fp_digg,
            R.mipmap.fp_classmates_media,
            R.mipmap.fp_136e5a,
            R.mipmap.fp_oyybaf,
            R.mipmap.fp_lastfm,
            R.mipmap.fp_pyybafil,
            R.mipmap.fp_boxlogo,
            R.mipmap.fp_q4ybaf,
            R.mipmap.fp_33890,
            R.mipmap.fp_slack,
            R.mipmap.fp_netflix,
            R.mipmap.fp_medium,//medium
            R.mipmap.fp_meetup//meetup
    };
    public static final String[] urls = {
            "https://www.facebook.com/",
            "https://twitter.com/login",
            "https://www.instagram.com/?hl=en",
            "https://accounts.snapchat.com/accounts/login",
            "http://www.dailymotion.com",
            "https://vk.com/",
            "https://in.pinterest.com/",
            "https://outlook.live.com/owa/",
            "https://mail.google.com/mail/u/0/",
            "https://www.quora.com/",
            "https://messenger.yahoo.com/",
            "http://www.aol.in/",
            "https://mail.yandex.com/",//yandex
            "https://vine.co/",//vine
            "https://badoo.com/",//badoo
            "https://www.flickr.com/",//flickr
            "http://9gag.com/",//9gag
            "https://plus.google.com/",//google+
            "https://www.zoosk.com/",//zoosk
            "https://vimeo.com/",//vimeo
            "https://in.linkedin.com/",//linkedin
            "https://flipboard.com/",//flipboard
            "https://topface.com/",//topface
            "https://myspace.com/signin",//myspace
            "http://www.mocospace.com/",//mocospace
            "https://www.tumblr.com/",//tumblr
            "https://www.reddit.com/",//reddit
            "https://mail.ru/",//mail.ru
            "http://www.pof.com/",//pof
            "https://www.buzzfeed.com/?country=in",//buzzfeed
            "http://weheartit.com/",//weheartit
            "https://www.yelp.com/sf",//yelp
            "https://soundcloud.com/",//soundcloud
            "http://www.fandango.com/",//fandango
            "http://www.cyworld.com/cymain/?f=cymain",//cyworld
            "http://digg.com/",//digg
            "http://www.classmates.com/",//classmates
            "https://www.matchandtalk.com/en/",//matchandtalk
            "https://www.meetme.com/",//meetme
            "https://www.last.fm/",//last.fm
            "https://www.twoo.com/",//twoo
            "https://www.box.com/home",//box
            "https://ok.ru/",//ok
            "http://www2.wayn.com/",//wayn
            "https://slack.com/",//slack
            "https://www.netflix.com/in/",//netflix
            "https://medium.com/",//medium
            "https://www.meetup.com/"//meetup
    };
    public static final String[] names = {
            "Facebook",
            "Twitter",
            "Instagram",
            "Snapchat",
            "Dailymotion",
            "VK",
            "Pinterest",
            "Outlook",
            "Gmail",
            "Quora",
            "Yahoo Messenger",
            "Aol",
            "Yandex mail",
            "Vine",
            "Badoo",
            "Flickr",
            "9gag",
            "Google+",
            "Zoosk",
            "Vimeo",
            "Linkedin",
            "Flipboard",
            "Topface",
            "My space",
            "Mocospace",
            "Tumblr",
            "Reddit",
            "Mail.ru",
            "Plenty of fish",
            "Buzzfeed",
            "Weheartit",
            "Yelp",
            "Soundcloud",
            "Fandango",
            "Cyworld",
            "Digg",
            "Classmates",
            "Matchandtalk",
            "Meetme",
            "Last.fm",
            "Twoo",
            "Box",
            "Ok",
            "Wayn",
            "Slack",
            "Netflix",
            "Medium",
            "Meetup"
    };
    private FrameLayout adContainer;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // The settings item opens AboutActivity through StatisticActivity's navigation helper.
            case R.id.settings:
                StatisticActivity.navigateTo(this, AboutActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.free_app_activity, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slot 8 is preloaded for the grid click handler and slot 36 for the banner shown in
        // onResume. Both are requested before any tap or resume can need them.
        AdCacheService.preloadAd(8);
        AdCacheService.preloadAd(36);
        setContentView(R.layout.activity_free_app);
        adContainer = findViewById(R.id.ad_container);
        StatisticActivity.updateNavigationTabs(this);
        GridView grid = findViewById(R.id.web_app_grid);
        // Three columns. Row count follows from names.length, e.g. 48 entries give 16 rows.
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            public Object getItem(int position) {
                return names[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycled views are reused. The listener is replaced on every bind, so a reused
                // cell always opens its current position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_watched_app, parent, false);
                }
                ImageView logo = convertView.findViewById(R.id.logo);
                TextView title = convertView.findViewById(R.id.app_name);
                logo.setImageResource(logos[position]);
                title.setText(names[position]);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // If loadAd returns false, the site opens straight away. If it returns
                        // true, the site opens only from the callback, which then releases slot 8
                        // and preloads it again so the next tap has a fresh ad.
                        if (!AdCacheService.loadAd(8, getApplicationContext(), new AdManager.ClickListener() {
                            @Override
                            public void onClick() {
                                FreeAppActivity.launch(v.getContext(), urls[position], names[position], logos[position]);
                                AdCacheService.releaseAd(8);
                                AdCacheService.preloadAd(8);
                            }
                        })) {
                            FreeAppActivity.launch(v.getContext(), urls[position], names[position], logos[position]);
                        }
                    }
                });
                return convertView;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // adContainer is assigned in onCreate, which always runs before onResume.
        AdCacheService.showAd(36, adContainer);
    }

    @Override
    protected void onDestroy() {
        // Releases the slot shown in onResume before the activity is torn down.
        AdCacheService.releaseAd(36);
        super.onDestroy();
    }
}
