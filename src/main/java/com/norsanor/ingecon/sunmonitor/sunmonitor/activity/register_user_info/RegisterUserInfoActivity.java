/*
 * Shows one fixed tutorial page about registering a user and adding a plant, in a fullscreen
 * window without a title bar. onCreate configures the window, inflates the layout, then binds the
 * image and two texts and fills them. The exit button closes the screen, and onDestroy releases
 * the bindings.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.register_user_info;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norsanor.ingecon.sunmonitor.R;

public class RegisterUserInfoActivity extends AppCompatActivity {
    @BindView(R.id.item_image) ImageView itemImage;
    @BindView(R.id.item_title) TextView itemTitle;
    @BindView(R.id.item_details) TextView itemDetails;

    private Unbinder unbinder;

    // Fullscreen without title, with a transparent status bar
    private void configureWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void bindAndPopulateViews() {
        unbinder = ButterKnife.bind(this);
        itemImage.setImageDrawable(getDrawable(R.drawable.intro_installation));
        itemTitle.setText(R.string.tutorial_item_register_user_and_add_new_plant);
        itemDetails.setText(R.string.tutorial_item_register_user_and_add_new_plant_description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, because Android
        // throws if requestWindowFeature comes later.
        configureWindow();
        setContentView(R.layout.activity_register_user_info);
        // Binding needs the inflated layout, so it runs only after setContentView.
        bindAndPopulateViews();
    }

    @OnClick(R.id.btn_exit)
    public void onClickExit(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before binding has assigned the unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
