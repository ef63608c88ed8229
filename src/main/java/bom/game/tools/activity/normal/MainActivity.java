/*
 * Builds the game picker at run time: one TextView row per GAME_PACKAGES entry. Picking a row
 * stores that package in App and swaps the matching GameModel fragment into fl_game. The account
 * and file-mode rows open other screens. onResume refreshes both labels, so a login or a new file
 * mode made there shows on return.
 */
package bom.game.tools.activity.normal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bom.game.tools.App;
import bom.game.tools.Common;
import bom.game.tools.R;
import bom.game.tools.activity.BaseAppCompatActivity;
import bom.game.tools.databinding.ActivityMainBinding;
import bom.game.tools.fragment.normal.GameModelOneFragment;
import bom.game.tools.fragment.normal.GameModelThreeFragment;
import bom.game.tools.fragment.normal.GameModelTwoFragment;

import com.exclusive.order.ultra.file.UltraFileConfig;

/**
 * The start: one row per game (the chosen one's screen below them), the account row and the
 * file-mode row.
 */
public class MainActivity extends BaseAppCompatActivity {

    /**
     * Paired by index with GAME_PACKAGES: each row shows GAME_NAMES[i] beside GAME_PACKAGES[i], so
     * both arrays must keep the same length and order.
     */
    private static final String[] GAME_NAMES = {"国服", "国际服", "韩服"};
    private static final String[] GAME_PACKAGES = {"com.tencent.tmgp.pubgmhd", "com.tencent.ig", "com.pubg.krmobile"};

    private ActivityMainBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        for (int i = 0; i < GAME_PACKAGES.length; i++) {
            // A copy the lambda can capture, since the loop variable i is not effectively final.
            int index = i;
            TextView row = new TextView(this);
            row.setText(GAME_NAMES[i] + "  " + GAME_PACKAGES[i]);
            row.setPadding(32, 24, 32, 24);
            row.setBackgroundResource(R.drawable.type_select_bg_color);
            row.setOnClickListener(v -> showGame(index));
            mBinding.itemGame.addView(row);
        }
        // Only a fresh start picks the first game. After recreation, the fragment manager brings
        // back the fragment it held.
        if (savedInstanceState == null) {
            showGame(0);
        }

        mBinding.cdUser.setOnClickListener(v -> startActivity(new Intent(this,
                Common.getInstance().isLogin() ? UserInfoActivity.class : LoginActivity.class)));
        mBinding.tvUltraFileModel.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectFileModelActivity.class);
            intent.putExtra("packageName", App.getGamePackageName());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common common = Common.getInstance();
        mBinding.cdUser.setText(common.isLogin() ? "账号：" + common.getNick() : "未登录，点击登录");
        mBinding.tvUltraFileModel.setText("文件访问模式：" + UltraFileConfig.instance.getFileModel());
    }

    private void showGame(int index) {
        String packageName = GAME_PACKAGES[index];
        // Set before the fragment is built, so code reading App.getGamePackageName sees the same
        // package the fragment receives.
        App.setGamePackageName(packageName);
        for (int i = 0; i < mBinding.itemGame.getChildCount(); i++) {
            mBinding.itemGame.getChildAt(i).setSelected(i == index);
        }
        Fragment fragment;
        // Indexes 0 and 1 get their own fragments; every other index, here only 2, gets
        // GameModelThreeFragment.
        if (index == 0) {
            fragment = GameModelOneFragment.newInstance(packageName);
        } else if (index == 1) {
            fragment = GameModelTwoFragment.newInstance(packageName);
        } else {
            fragment = GameModelThreeFragment.newInstance(packageName);
        }
        // replace removes whatever fragment fl_game held, so only one game screen exists at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_game, fragment).commit();
    }
}
