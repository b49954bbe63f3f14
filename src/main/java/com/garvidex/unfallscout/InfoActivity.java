/*
 * Shows the info layout padded clear of the system bars, and closes itself when the header's close
 * control is tapped.
 */
package com.garvidex.unfallscout;

import app.common.base.BaseActivity;
import app.common.base.LayoutUtils;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.lordetor.R;

/**
 * Static information page about the accident help, closed by its header button.
 */
public class InfoActivity extends BaseActivity
{
    @BindView(R.id.info_root)
    public ViewGroup infoRoot;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usc__activity_info);

        // Binding needs the views created by setContentView; before this, infoRoot is null.
        ButterKnife.bind(this);
        LayoutUtils.applyInsets(this, infoRoot);
    }

    @OnClick(R.id.info_header_layout_close)
    public void infoHeaderLayoutCloseClick()
    {
        // Ends this screen, returning to the one that started it.
        finish();
    }
}
