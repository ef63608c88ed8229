/*
 * Shows three single-choice tag lists (mode, quality, frame rate) for the game package passed in
 * the arguments, plus entries that open a file-repair dialog and several editor screens. All
 * editor actions run only through IsMember.check. newInstance stores the package name, and
 * onCreateViewBinding reads it, wires the lists and listeners, and checks in the background
 * whether EnjoyCJZC.ini exists to show the current mode. When the define button is pressed,
 * defineQuality checks the selections. On a worker thread it then writes either UserCustom.ini or
 * EnjoyCJZC.ini, then an FPSLevel value into Active.sav, and reports the result on the UI thread.
 * Every file path is built by formatting a Path template with mPackageName.
 */
package bom.game.tools.fragment.normal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import bom.game.tools.Path;
import bom.game.tools.R;
import bom.game.tools.activity.normal.CodeEditActivity;
import bom.game.tools.activity.normal.LineByLineParsingActivity;
import bom.game.tools.activity.normal.SavEditActivity;
import bom.game.tools.activity.normal.SensitivityActivity;
import bom.game.tools.adapter.normal.TagSingleMultiAdapter;
import bom.game.tools.databinding.FragmentGameModelOneBinding;
import bom.game.tools.fragment.BaseFragment;
import bom.game.tools.util.CodeEncryption;
import bom.game.tools.util.IniCode;
import bom.game.tools.util.IsMember;
import bom.game.tools.util.SavUtils;
import bom.game.tools.util.StringUtils;
import bom.game.tools.util.Utils;

import com.exclusive.order.ultra.file.UltraFile;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameModelOneFragment extends BaseFragment<FragmentGameModelOneBinding> {

    /**
     * Stays null when the fragment has no arguments or no packageName key. String.format then
     * inserts the text "null" into every path built from it.
     */
    private String mPackageName;
    /**
     * The three adapters are created in onCreateViewBinding and read by defineQuality through
     * their positionSet. Positions are indexes into the item arrays defined there.
     */
    private TagSingleMultiAdapter modeAdapter;
    private TagSingleMultiAdapter qualityAdapter;
    private TagSingleMultiAdapter fpsAdapter;

    /**
     * Left empty; all setup happens eagerly in onCreateViewBinding.
     */
    @Override
    public void InitLazy() {

    }

    @Override
    protected FragmentGameModelOneBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        FragmentGameModelOneBinding binding = FragmentGameModelOneBinding.inflate(inflater);

        Bundle args = getArguments();
        if (args != null) {
            mPackageName = args.getString("packageName", null);
        }


        String[] modeItems = new String[]{"UC模式", "EC模式"};
        // The order must match IniCode.Quality.values(), because defineQuality indexes that array
        // by the selected position. For example, selecting 高清 gives position 2 and values()[2].
        String[] qualityItems = new String[]{"流畅", "均衡", "高清", "HDR高清", "超高清", "极清"};
        // The position chosen here becomes FPSLevel as 6 plus the index, so 60帧 gives 6 and 120帧
        // gives 8.
        String[] fpsItems = new String[]{"60帧", "90帧", "120帧"};

        // The tags flow onto new rows. Turning off vertical scrolling keeps this list from
        // scrolling on its own.
        binding.rvMode.setLayoutManager(new FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        binding.rvQuality.setLayoutManager(new FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        binding.rvFps.setLayoutManager(new FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        binding.linFileRepair.setOnClickListener(new View.OnClickListener() {
            // Reset to -1 on every click, so a file chosen in an earlier dialog is not reused when
            // the user confirms without choosing. The -1 passed below also leaves no item
            // preselected.
            private int selectFile;

            @Override
            public void onClick(View v) {
                selectFile = -1;
                String[] items = new String[]{"UserCustom.ini", "Active.sav"};
                AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext(), R.style.Theme_AlertDialog_Base);
                dialog.setTitle("文件修复").setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectFile = which;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 0 and 1 follow the order of the items array. Any other value means
                        // nothing was picked, so nothing is repaired.
                        if (selectFile == 0) {
                            Utils.repairFile(requireActivity(), String.format(Path.USER_CUSTOM_INI.get(), mPackageName));
                        } else if (selectFile == 1) {
                            Utils.repairFile(requireActivity(), String.format(Path.ACTIVE_SAV.get(), mPackageName));
                        } else {
                            tw("未选择修复的文件");
                        }
                    }
                }).setNegativeButton("取消", null);
                dialog.create().show();
            }
        });

        //模式列表
        modeAdapter = new TagSingleMultiAdapter(requireContext(), modeItems, false, 0);
        binding.rvMode.setAdapter(modeAdapter);
        qualityAdapter = new TagSingleMultiAdapter(requireContext(), qualityItems, false, 0);
        binding.rvQuality.setAdapter(qualityAdapter);
        fpsAdapter = new TagSingleMultiAdapter(requireContext(), fpsItems, false, 0);
        binding.rvFps.setAdapter(fpsAdapter);


        binding.btDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The actual action runs only inside the OnClick callback that IsMember.check is
                // given, never directly from this click.
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {
                        defineQuality();
                    }
                });
            }
        });

        binding.linCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {
                        Intent intent = new Intent(requireContext(), CodeEditActivity.class);
                        intent.putExtra("packageName", mPackageName);
                        // 多文件编辑

                        String iniDirectory = String.format(Path.INI_DIRECTORY.get(), mPackageName);
                        List<String> files = new ArrayList<String>();
                        files.add(iniDirectory + "UserCustom.ini");
                        files.add(iniDirectory + "EnjoyCJZC.ini");
                        files.add(iniDirectory + "UserSettings.ini");

                        // Each path is prefixed with a comma and substring(1) removes the first
                        // one. For example, a, b and c become ",a,b,c" and then "a,b,c". The list
                        // must be non-empty, or substring(1) on an empty string throws.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < files.size(); i++) {
                            String str = files.get(i);
                            builder.append(",");
                            builder.append(str);
                        }
                        intent.putExtra("fileList", builder.toString().substring(1));
                        startActivity(intent);
                    }
                });
            }
        });

        binding.linSavEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {
                        Intent intent = new Intent(requireContext(), SavEditActivity.class);
                        intent.putExtra("packageName", mPackageName);
                        intent.putExtra("fileSav", String.format(Path.ACTIVE_SAV.get(), mPackageName));
                        startActivity(intent);
                    }
                });
            }
        });


        binding.linSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {
                        toActivity(SensitivityActivity.class);
                    }
                });
            }
        });

        binding.linLineByLineParsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {
                        toActivity(LineByLineParsingActivity.class);
                    }
                });
            }
        });

        // The file existence check runs off the main thread. Only the label update is posted back
        // through runOnUiThread.
        Thread thread = new Thread(() -> {
            boolean done = UltraFile.file(String.format(Path.ENJOY_CJZC_INI.get(), mPackageName)).exists();
            runOnUiThread(() -> binding.tvMode.setText(done ? "EC模式" : "UC模式"));
        });
        thread.start();

        return binding;
    }

    private void defineQuality() {

        // These are the adapters' live selection sets, read on the UI thread before the worker
        // thread starts. The size checks below make toArray()[0] the single selected position.
        Set<Integer> modePositions = modeAdapter.positionSet;
        Set<Integer> qualityPositions = qualityAdapter.positionSet;

        // Mode, quality and frame rate must each have exactly one tag selected; none, or more than
        // one, aborts before any file is touched.
        if (modePositions.size() != 1) {
            tw("模式选择错误");
            return;
        }
        if (qualityPositions.size() != 1) {
            tw("画质选择错误");
            return;
        }
        if (fpsAdapter.positionSet.size() != 1) {
            tw("帧率选择错误");
            return;
        }

        // The selected quality position indexes the enum directly. With position 0 (流畅) this
        // becomes values()[0], whose code is then used by both branches.
        String code = IniCode.qualityCode(IniCode.Quality.values()[(int) qualityPositions.toArray()[0]]);

        // Each exit of the worker thread below dismisses this sheet on the UI thread, on both the
        // failure returns and the final report.
        BottomSheetDialog sheetDialog = loadDialog();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // UC branch. The new UserCustom.ini is the encrypted code, then the [BackUp
                // DeviceProfile] header, then backUpText, and nothing else from the old text is
                // kept. Deleting EnjoyCJZC.ini afterwards makes the startup check report UC mode
                // again.
                boolean done1 = false;
                // Position 0 of modeItems is UC模式; any other position takes the EC branch.
                if ((int) modePositions.toArray()[0] == 0) {
                    UltraFile file = UltraFile.file(String.format(Path.USER_CUSTOM_INI.get(), mPackageName));
                    String codes = CodeEncryption.encryption(code);
                    String text = file.readString();
                    // An empty or unreadable file stops the thread before any write. Neither the
                    // mode file nor Active.sav is changed.
                    if (TextUtils.isEmpty(text)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tw("文件不存在/权限异常，请前往修复文件");
                                sheetDialog.dismiss();
                            }
                        });
                        return;
                    }
                    String backUpText = StringUtils.cutText(text, "[BackUp DeviceProfile]", null);
                    if (TextUtils.isEmpty(backUpText)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tw("BackUp DeviceProfile 读取失败");
                                sheetDialog.dismiss();
                            }
                        });
                        return;
                    }
                    done1 = file.writeString(codes + "\n" + "[BackUp DeviceProfile]" + backUpText);
                    UltraFile ecFile = UltraFile.file(String.format(Path.ENJOY_CJZC_INI.get(), mPackageName));
                    // The result of the delete is not checked. done1 reflects only the
                    // UserCustom.ini write.
                    ecFile.delete();
                } else {
                    // EC branch: a fixed [FansSwitcher] block, a blank line, then the encrypted
                    // code. Before encryption, its [UserCustom DeviceProfile] header is renamed to
                    // [FansCustom]. UserCustom.ini is not touched on this path.
                    String ecText = "[FansSwitcher]" + "\n" +
                            "+CVars=r.PUBGMaxSupportQualityLevel=4" + "\n" +
                            "+CVars=r.PUBGDeviceFPSDef=8" + "\n" +
                            "+CVars=r.PUBGDeviceFPSLow=8" + "\n" +
                            "+CVars=r.PUBGDeviceFPSMid=8" + "\n" +
                            "+CVars=r.PUBGDeviceFPSHigh=8" + "\n" +
                            "+CVars=r.PUBGDeviceFPSHDR=8" + "\n" +
                            "+CVars=r.PUBGDeviceFPSUltralHigh=8" + "\n" +
                            "+CVars=r.PUBGDeviceFPSUltimateHigh=8" + "\n" +
                            "+CVars=r.PUBGMSAASupport=4" + "\n" +
                            "+CVars=r.PUBGLDR=1" + "\n" + "\n" +
                            CodeEncryption.encryption(code.replace("[UserCustom DeviceProfile]", "[FansCustom]"));

                    UltraFile file = UltraFile.file(String.format(Path.ENJOY_CJZC_INI.get(), mPackageName));
                    done1 = file.writeString(ecText);
                }
                // The map carries only the FPSLevel key into the sav update.
                Map<String, Object> map = new ArrayMap<String, Object>();
                map.put("FPSLevel", 6 + (int)fpsAdapter.positionSet.toArray()[0]);
                // Runs after either branch, even when the mode file write failed. Both results are
                // combined below.
                boolean done2 = SavUtils.sav(String.format(Path.ACTIVE_SAV.get(), mPackageName), "SettingConfig_C", map, false);
                // done1 is reassigned above, so an effectively final copy is needed for the
                // anonymous Runnable to capture.
                boolean finalDone = done1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports success only when both the mode file write and the sav update
                        // returned true.
                        tw(finalDone && done2 ? "保存成功" : "保存失败");
                        sheetDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * The key must match the one onCreateViewBinding reads, or mPackageName stays null.
     */
    public static GameModelOneFragment newInstance(String packageName) {
        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        GameModelOneFragment fragment = new GameModelOneFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
