/*
 * Shows one page of an introduction sequence, chosen by the "index" argument. Pages "0" and "1"
 * show only an image. Page "2" also shows a text that, when tapped, opens PrivacyAgreementActivity
 * and closes the current activity.
 */
package cn.net.welnotro.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.PrivacyAgreementActivity;
import cn.net.welnotro.base.BaseFragment;

public class LeadFragment extends BaseFragment {
    /**
     * Assigned by LeadFragment_ViewBinding; initUI assumes both fields are already bound.
     */
    ImageView leadIv;

    TextView leadTv;

    @Override
    public int getLayoutId() {
        return R.layout.frag_lead;
    }

    @Override
    public void initUI() {
        // The arguments must contain an "index" string. Any value other than "0", "1" or "2"
        // leaves the image and the text's visibility as the layout defines them.
        if (getArguments().getString("index").equals("0")) {
            leadIv.setImageResource(R.mipmap.qidongye1);
            leadTv.setVisibility(View.GONE);
        } else if (getArguments().getString("index").equals("1")) {
            leadIv.setImageResource(R.mipmap.qidongye2);
            leadTv.setVisibility(View.GONE);
        } else if (getArguments().getString("index").equals("2")) {
            leadIv.setImageResource(R.mipmap.qidongye3);
            leadTv.setVisibility(View.VISIBLE);
        }

        // The listener is set on every page, but in the handled cases leadTv is visible, and so
        // tappable, only on page "2".
        leadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PrivacyAgreementActivity.class);
                startActivity(intent);
                // Finishing the host activity means going back from the privacy screen does not
                // return to these pages.
                getActivity().finish();
            }
        });
    }
}
