/*
 * Shows a failure screen with the title "提现失败" and a message passed in the fragment arguments
 * under `EXTRA_FAIL`, usually through `newInstance`. The top-bar button and the two buttons each
 * leave the screen a different way. One calls the host activity's back handling. One finishes the
 * host and opens `MainActivity` with the extra "position" set to 3. The last pops the navigation
 * back stack down to `mainApplyExchangeFragment`.
 */
package com.obnoria.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.obnoria.app.R;
import com.obnoria.app.activity.MainActivity;

public class showExchangeFailFragment extends Fragment {
    public static final String EXTRA_FAIL = "com.lc.fail";
    private Context mContext;
    QMUITopBar mQMUITopBar;
    QMUIRoundButton mBtnBackPerson, mBtnBack;
    private TextView tvFailInformation;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept so the click handlers can cast it to FragmentActivity; they assume
        // the host is one.
        mContext = context;
    }

    public static showExchangeFailFragment newInstance(String fail) {
        showExchangeFailFragment fragment = new showExchangeFailFragment();
        Bundle args = new Bundle();
        // A null fail string is stored as is, and the screen then shows an empty message.
        args.putString(EXTRA_FAIL, fail);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_fail, container, false);
        mQMUITopBar = view.findViewById(R.id.exchange_fail_top);
        mBtnBackPerson = view.findViewById(R.id.btn_fail_back_person);
        mBtnBack = view.findViewById(R.id.btn_fail_back);
        tvFailInformation = view.findViewById(R.id.tv_fail_information);
        mQMUITopBar.setTitle("提现失败");
        // A fragment created without newInstance has no arguments, so the message view keeps its
        // layout text.
        if (getArguments() != null) {
            String fail = getArguments().getString(EXTRA_FAIL);
            tvFailInformation.setText(fail);
        }
        mQMUITopBar.addLeftImageButton(R.drawable.iocn_fanhui, 100).setOnClickListener(v -> {
            ((FragmentActivity) mContext).onBackPressed();
        });
        mBtnBackPerson.setOnClickListener(v -> {
            ((FragmentActivity) mContext).finish();
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("position", 3);
            startActivity(intent);
        });
        mBtnBack.setOnClickListener(v -> {
            // inclusive = false pops everything above mainApplyExchangeFragment and leaves it on
            // top; if it is not on the back stack, nothing is popped.
            Navigation.findNavController(v).popBackStack(R.id.mainApplyExchangeFragment, false);
        });
        return view;
    }
}
