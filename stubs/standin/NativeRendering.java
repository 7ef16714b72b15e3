// Plain stand-in helper shared by the MoPub and KuKlu stand-ins: binds a native ad's texts, extras and privacy icon.
package standin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class NativeRendering {

    public static void addTextView(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Shows the icon only when an image url is given; a click opens the click-through url.
     */
    public static void addPrivacyInformationIcon(ImageView privacyIconView, String imageUrl,
                                                 final String clickThroughUrl) {
        if (privacyIconView == null) {
            return;
        }
        if (imageUrl == null || imageUrl.isEmpty()) {
            privacyIconView.setVisibility(View.GONE);
            return;
        }
        privacyIconView.setVisibility(View.VISIBLE);
        ImageFetcher.loadImageView(imageUrl, privacyIconView);
        privacyIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickThroughUrl != null && !clickThroughUrl.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds each extra to the view whose id is given under the same key: text to a TextView,
     * an image url to an ImageView.
     */
    public static void updateExtras(View rootView, Map<String, Integer> extrasIds,
                                    Map<String, Object> extras) {
        if (rootView == null || extrasIds == null || extras == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : extrasIds.entrySet()) {
            View view = rootView.findViewById(entry.getValue());
            Object value = extras.get(entry.getKey());
            if (view == null || value == null) {
                continue;
            }
            if (view instanceof TextView) {
                ((TextView) view).setText(String.valueOf(value));
            } else if (view instanceof ImageView) {
                ImageFetcher.loadImageView(String.valueOf(value), (ImageView) view);
            }
        }
    }
}
