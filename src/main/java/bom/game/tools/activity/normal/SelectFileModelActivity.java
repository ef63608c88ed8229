/*
 * Lets the user choose which file-access mode the app's UltraFile layer will use (plain file,
 * document tree, Shizuku shell or root) for the package passed in the launching intent. Each radio
 * button's listener first clears the other three and disables the confirm button, then checks that
 * mode's prerequisites and either enables the button or unchecks itself and starts a grant flow.
 * Grant results come back through the three launchers registered as fields. Confirming writes the
 * chosen mode both to UltraFileConfig.instance and to default MMKV storage, then closes the
 * screen.
 */
package bom.game.tools.activity.normal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import bom.game.tools.R;
import bom.game.tools.activity.BaseAppCompatActivity;
import bom.game.tools.databinding.ActivitySelectFileModelBinding;
import bom.game.tools.util.AppUtils;
import bom.game.tools.util.JumpUtils;
import bom.game.tools.util.ShowDialogAlert;

import com.exclusive.order.ultra.file.UltraFile;
import com.exclusive.order.ultra.file.UltraFileConfig;
import com.exclusive.order.ultra.file.UltraFileModel;
import com.tencent.mmkv.MMKV;

/**
 * Extends BaseAppCompatActivity, which supplies the tw toast helper and toOutBrowser used below.
 */
public class SelectFileModelActivity extends BaseAppCompatActivity {

    private ActivitySelectFileModelBinding mBinding;
    /**
     * Target package read from the "packageName" extra; document-mode permission is checked and
     * requested for this package.
     */
    private String mPackageName;

    /**
     * Launchers are created as field initialisers because AndroidX requires
     * registerForActivityResult before the activity reaches STARTED. On a successful all-files
     * grant the required-permission icon becomes the check mark and its own click listener is
     * cleared.
     */
    private final ActivityResultLauncher<Intent> inAllFile = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), UltraFile.AllFileCallback(new UltraFile.isBoolean() {
        @Override
        public void Boolean(boolean is) {
            if (is) {
                mBinding.ivMustPermission.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sure, null));
                mBinding.ivMustPermission.setOnClickListener(null);
            }
        }
    }));
    /**
     * Runtime storage-permission result on older Android; a grant gives the same check-mark update
     * as the all-files launcher.
     */
    private final ActivityResultLauncher<String[]> inStorage = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), UltraFile.StorageCallback(new UltraFile.isBoolean() {
        @Override
        public void Boolean(boolean is) {
            if (is) {
                mBinding.ivMustPermission.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sure, null));
                mBinding.ivMustPermission.setOnClickListener(null);
            }
        }
    }));
    /**
     * After a successful document-tree grant, checking rbDocument again reruns its listener, which
     * now finds hasDocPermission true and enables the confirm button.
     */
    private final ActivityResultLauncher<Intent> inDocument = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), UltraFile.DocCallback(new UltraFile.isBoolean() {
        @Override
        public void Boolean(boolean is) {
            if (is) {
                mBinding.rbDocument.setChecked(true);
            }
        }
    }));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        mBinding = ActivitySelectFileModelBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // 获取意图
        Intent intent = getIntent();
        // Without the packageName extra the screen cannot check document permission, so it shows
        // an error and closes.
        if (intent != null) {
            mPackageName = intent.getStringExtra("packageName");
        }
        if (mPackageName == null) {
            tw("界面参数传递异常");
            finish();
            // The return is needed because finish() does not stop onCreate, and the listeners
            // below would otherwise be wired with a null package.
            return;
        }
        mBinding.ivBack.setOnClickListener(v -> finish());
        // 初始化文字
        String mode;
        // Android 11 (API level R) and newer get the Shell recommendation; older versions get the
        // File recommendation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mode = "推荐：Shell模式";
        } else {
            mode = "推荐：File模式";
        }
        mBinding.tvRecommendMode.setText(mode);
        // The permission row becomes clickable only when neither all-files nor storage access is
        // held, and the SDK level decides at click time which dialog it opens.
        if (!(UltraFile.hasAllFilePermission() || UltraFile.hasStoragePermission())) {
            mBinding.linMustPermission.setOnClickListener(p -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!UltraFile.hasAllFilePermission()) {
                        allFileDialog();
                    }
                } else {
                    if (!UltraFile.hasStoragePermission()) {
                        storageDialog();
                    }
                }
            });
        } else {
            mBinding.ivMustPermission.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sure));
        }
        // Stays disabled until a radio listener confirms that its mode's prerequisites are met.
        mBinding.btDefine.setEnabled(false);
        // The mode is stored as the enum ordinal under the key "UltraFileModel", so reordering
        // UltraFileModel would change what saved values mean. If no radio is checked, nothing is
        // saved and a toast is shown.
        mBinding.btDefine.setOnClickListener(v -> {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mBinding.rbFile.isChecked()) {
                UltraFileConfig.instance.setFileModel(UltraFileModel.FILE);
                mmkv.encode("UltraFileModel", UltraFileModel.FILE.ordinal());
                finish();
            } else if (mBinding.rbDocument.isChecked()) {
                UltraFileConfig.instance.setFileModel(UltraFileModel.DOCUMENT);
                mmkv.encode("UltraFileModel", UltraFileModel.DOCUMENT.ordinal());
                finish();
            } else if (mBinding.rbShell.isChecked()) {
                UltraFileConfig.instance.setFileModel(UltraFileModel.SHIZUKU);
                mmkv.encode("UltraFileModel", UltraFileModel.SHIZUKU.ordinal());
                finish();
            } else if (mBinding.rbRoot.isChecked()) {
                UltraFileConfig.instance.setFileModel(UltraFileModel.ROOT);
                mmkv.encode("UltraFileModel", UltraFileModel.ROOT.ordinal());
                finish();
            } else {
                tw("未选择模式");
            }
        });
        // Listeners act only on b == true; calls to setChecked(false) made by otherRadioSet reach
        // them with false and do nothing.
        mBinding.rbFile.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                // otherRadioSet disables the button, so it must run before the permission check
                // that may enable it again.
                otherRadioSet(0);
                if (!(UltraFile.hasAllFilePermission() || UltraFile.hasStoragePermission())) {
                    compoundButton.setChecked(false);
                    tw("未授权 “所有文件读写权限” ");
                } else {
                    mBinding.btDefine.setEnabled(true);
                }
            }
        });
        mBinding.rbDocument.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                otherRadioSet(1);
                // Document-tree mode is offered only on Android 11 and newer; on older versions
                // the radio is unchecked at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!(UltraFile.hasAllFilePermission() || UltraFile.hasStoragePermission())) {
                        compoundButton.setChecked(false);
                        tw("未授权 “所有文件读写权限” ");
                    } else {
                        if (UltraFile.hasDocPermission(mPackageName)) {
                            mBinding.btDefine.setEnabled(true);
                        } else {
                            // The dialog starts the grant through inDocument and the radio is
                            // unchecked here; the launcher's callback checks it again once access
                            // is granted.
                            documentDialog();
                            compoundButton.setChecked(false);
                        }
                    }
                } else {
                    compoundButton.setChecked(false);
                    tw("低于Android 11 请用 File模式 ");
                }
            }
        });
        mBinding.rbShell.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                otherRadioSet(2);
                if (!(UltraFile.hasAllFilePermission() || UltraFile.hasStoragePermission())) {
                    compoundButton.setChecked(false);
                    tw("未授权 “所有文件读写权限” ");
                } else {
                    // Three checks in order: Shizuku app installed, its binder reachable, then its
                    // permission held. Only when all pass is the button enabled.
                    if (AppUtils.isAppInstalled(SelectFileModelActivity.this, "moe.shizuku.privileged.api")) {
                        if (UltraFile.pingShizukuBinder()) {
                            if (UltraFile.hasShizukuPermission()) {
                                mBinding.btDefine.setEnabled(true);
                            } else {
                                // The permission callback checks rbShell again on grant, so the
                                // listener runs once more and now reaches the enable branch.
                                UltraFile.registerShizukuPermission(is -> {
                                    if (is) {
                                        mBinding.rbShell.setChecked(true);
                                    }
                                });
                                UltraFile.requestShizukuPermission();
                                tw("未授权 “Shizuku 权限” ");
                                compoundButton.setChecked(false);
                            }
                        } else {
                            // When the binder does not answer, the Shizuku app is opened so the
                            // user can start its service, and the radio is unchecked.
                            Intent shizukuIntent = SelectFileModelActivity.this.getPackageManager().getLaunchIntentForPackage("moe.shizuku.privileged.api");
                            startActivity(shizukuIntent);
                            tw("Shizuku 未运行");
                            compoundButton.setChecked(false);
                        }
                    } else {
                        tw("未安装Shizuku,请前往右上角下载Shizuku");
                        compoundButton.setChecked(false);
                    }
                }
            }
        });
        mBinding.rbRoot.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                otherRadioSet(3);
                if (!(UltraFile.hasAllFilePermission() || UltraFile.hasStoragePermission())) {
                    compoundButton.setChecked(false);
                    tw("未授权 “所有文件读写权限” ");
                } else {
                    if (UltraFile.hasRootPermission()) {
                        mBinding.btDefine.setEnabled(true);
                    } else {
                        // The root request is fired without waiting for its result, so the user
                        // must tap the radio again after granting.
                        UltraFile.requestRootPermission();
                        tw("未授权 “Root 权限” ");
                        compoundButton.setChecked(false);
                    }
                }
            }
        });
        // Each row forwards its click to its radio button so that the whole row is a touch target.
        mBinding.linFile.setOnClickListener(v -> {
            mBinding.rbFile.setChecked(true);
        });
        mBinding.linDocument.setOnClickListener(v -> {
            mBinding.rbDocument.setChecked(true);
        });
        mBinding.linShell.setOnClickListener(v -> {
            mBinding.rbShell.setChecked(true);
        });
        mBinding.linRoot.setOnClickListener(v -> {
            mBinding.rbRoot.setChecked(true);
        });
        // The overflow menu links to a Shizuku download page in an external browser and to an ADB
        // tools page through JumpUtils.
        mBinding.ivMore.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, v);
            Menu menu = popup.getMenu();
            menu.add("Shizuku下载").setOnMenuItemClickListener(item -> {
                toOutBrowser("https://apps.example/shizuku");
                return true;
            });
            menu.add("电脑ADB工具").setOnMenuItemClickListener(item -> {
                JumpUtils.toJump(99, "https://apps.example/adb-tools", this);
                return true;
            });
            popup.show();
        });
    }

    // 有些单选框只能有一个选中
    private void otherRadioSet(int index) {
        // Indices map 0 = file, 1 = document, 2 = shell, 3 = root. For example, index 2 unchecks
        // file, document and root and leaves shell untouched, which keeps the four buttons
        // mutually exclusive by hand.
        for (int i = 0; i < 4; i++) {
            if (i != index) {
                switch (i) {
                    case 0:
                        mBinding.rbFile.setChecked(false);
                        break;
                    case 1:
                        mBinding.rbDocument.setChecked(false);
                        break;
                    case 2:
                        mBinding.rbShell.setChecked(false);
                        break;
                    case 3:
                        mBinding.rbRoot.setChecked(false);
                        break;
                }
            }
        }
        // The confirm button is always disabled here, so the calling listener decides whether to
        // enable it again.
        mBinding.btDefine.setEnabled(false);
    }

    // 全文件访问权限
    private void allFileDialog() {
        // The "前往" button launches the all-files settings request through inAllFile; both buttons
        // dismiss the dialog.
        ShowDialogAlert showDialogAlert = new ShowDialogAlert(this);
        showDialogAlert.setTitle("授权权限");
        showDialogAlert.setMassage("请授权 “GameTools” 的 “所有文件访问权限” 点击前往跳转授权");
        showDialogAlert.setDefineButton("前往", v -> {
            UltraFile.requestAllFilePermission(inAllFile);
            showDialogAlert.dismiss();
        });
        showDialogAlert.setCancelButton("取消", v -> showDialogAlert.dismiss());
        showDialogAlert.show();
    }

    // 存储权限
    private void storageDialog() {
        // Requests runtime storage permissions through inStorage, whose callback updates the
        // permission icon.
        ShowDialogAlert showDialogAlert = new ShowDialogAlert(this);
        showDialogAlert.setTitle("授权权限");
        showDialogAlert.setMassage("请允许“GameTools”访问设备上的照片、视频、音频、文件，点击前往授权");
        showDialogAlert.setDefineButton("前往", v -> {
            UltraFile.requestStoragePermission(inStorage);
            showDialogAlert.dismiss();
        });
        showDialogAlert.setCancelButton("取消", v -> showDialogAlert.dismiss());
        showDialogAlert.show();
    }

    // 文档树模式权限
    private void documentDialog() {
        // Requests document-tree access for mPackageName through inDocument, whose callback checks
        // the Document radio again.
        ShowDialogAlert showDialogAlert = new ShowDialogAlert(this);
        showDialogAlert.setTitle("授权权限");
        showDialogAlert.setMassage("请前往授权Android/data权限");
        showDialogAlert.setDefineButton("前往", v -> {
            UltraFile.requestDocPermission(inDocument, mPackageName);
            showDialogAlert.dismiss();
        });
        showDialogAlert.setCancelButton("取消", v -> showDialogAlert.dismiss());
        showDialogAlert.show();
    }
}
