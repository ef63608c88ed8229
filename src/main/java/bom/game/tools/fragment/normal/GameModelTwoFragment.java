/*
 * Builds a screen for editing the SettingConfig_C section of a save file whose path is
 * Path.ACTIVE_SAV formatted with a package name. The user picks one graphics quality tag and one
 * frame-rate tag, and defineQuality and initPubg write the matching integers to that section
 * through SavUtils.sav. The package name comes from the arguments set by newInstance; it is read
 * once in onCreateViewBinding and used to build the same path for every action. Each write runs on
 * a new thread behind a loading sheet from loadDialog, then returns to the UI thread with
 * runOnUiThread to close the sheet and report through tw. Every action except file repair runs
 * inside an IsMember.check callback.
 */
package bom.game.tools.fragment.normal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import bom.game.tools.Path;
import bom.game.tools.R;
import bom.game.tools.activity.normal.SavEditActivity;
import bom.game.tools.activity.normal.SensitivityActivity;
import bom.game.tools.adapter.normal.TagSingleMultiAdapter;
import bom.game.tools.databinding.FragmentGameModelTwoBinding;
import bom.game.tools.databinding.SheetBrightnessImprovementBinding;
import bom.game.tools.fragment.BaseFragment;
import bom.game.tools.util.IsMember;
import bom.game.tools.util.SavUtils;
import bom.game.tools.util.Utils;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Map;
import java.util.Set;

/**
 * The layout and click handlers are all set up in onCreateViewBinding, and writes happen only
 * later, in response to clicks.
 */
public class GameModelTwoFragment extends BaseFragment<FragmentGameModelTwoBinding> {

    /**
     * Stays null when the fragment has no arguments bundle; it is still passed as-is into every
     * path and intent below.
     */
    private String mPackageName;
    /**
     * Created in onCreateViewBinding; defineQuality reads positionSet from both adapters, so both
     * must exist before the confirm button is clicked.
     */
    private TagSingleMultiAdapter fpsAdapter;
    private TagSingleMultiAdapter qualityAdapter;

    @Override
    protected FragmentGameModelTwoBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        FragmentGameModelTwoBinding binding = FragmentGameModelTwoBinding.inflate(inflater);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPackageName = bundle.getString("packageName", null);
        }

        // Label order must match the value arrays in defineQuality by index: the third quality
        // label, at index 2, maps to qualityArray[2], which is 3.
        String[] qualityStr = {"流畅", "均衡", "高清", "HDR高清", "HDR超清"};
        String[] fpsStr = {"60帧", "90帧", "120帧"};

        binding.rvFps.setVisibility(View.VISIBLE);
        binding.rvQuality.setVisibility(View.VISIBLE);

        // Tags wrap into rows, and vertical scrolling is turned off, so the list does not scroll
        // vertically on its own.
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

        qualityAdapter = new TagSingleMultiAdapter(requireContext(), qualityStr,
                false, 0);

        binding.rvQuality.setAdapter(qualityAdapter);

        fpsAdapter = new TagSingleMultiAdapter(requireContext(), fpsStr,
                false, 0);

        binding.rvFps.setAdapter(fpsAdapter);

        binding.linSavEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {

                        // The editor gets the bare package name and the fully formatted save path
                        // under separate extras.
                        Intent intent = new Intent(requireContext(), SavEditActivity.class);
                        intent.putExtra("packageName", mPackageName);
                        intent.putExtra("fileSav", String.format(Path.ACTIVE_SAV.get(), mPackageName));
                        startActivity(intent);
                    }
                });
            }
        });

        binding.btDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {
                        defineQuality();
                    }
                });
            }
        });

        binding.linFileRepair.setOnClickListener(new View.OnClickListener() {
            // Holds the dialog's current choice between the item callback and the confirm
            // callback, because both are separate anonymous classes.
            private int selectFile;

            @Override
            public void onClick(View v) {
                // Reset on every open, so a choice from an earlier dialog does not carry over when
                // nothing is picked this time.
                selectFile = -1;
                String[] strings = new String[]{"Active.sav"};
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_AlertDialog_Base);
                // A checked index of -1 shows the list with nothing preselected; `which` is the
                // index into strings, so Active.sav is 0.
                builder.setTitle("文件修复").setSingleChoiceItems(strings, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectFile = which;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the only item; confirming without a pick leaves -1 and shows
                        // the "no file selected" message instead.
                        if (selectFile == 0) {
                            Utils.repairFile(requireActivity(), String.format(Path.ACTIVE_SAV.get(), mPackageName));
                        } else {
                            tw("未选择修复的文件");
                        }
                    }
                }).setNegativeButton("取消", null);
                builder.create().show();
            }
        });

        binding.linLdts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {
                        loadBrightnessImprovement();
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
        return binding;
    }

    @Override
    public void InitLazy() {

    }

    /**
     * Runs in two stages: first a write with flag true whose result decides whether the brightness
     * sheet opens, then a write with flag false when the user confirms a slider value.
     */
    protected void loadBrightnessImprovement() {
        BottomSheetDialog dialog = loadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This map is shared by both stages; the second write reuses it after replacing
                // the ScreenLightness entry, so any other entries in it go along too.
                Map<String, Object> map = new ArrayMap<>();
                String brightnessKey = "ScreenLightness";
                map.put(brightnessKey, 1.00f);
                String path = String.format(Path.ACTIVE_SAV.get(), mPackageName);
                String name = "SettingConfig_C";
                // Only a true result opens the sheet; on false, SavUtils.msgError is appended to
                // the failure message.
                boolean success = SavUtils.sav(path, name, map, true);
                // Dialogs and views must be touched on the UI thread; success and map are captured
                // from this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (success) {
                            BottomSheetDialog dialog1 = new BottomSheetDialog(requireContext());

                            SheetBrightnessImprovementBinding bindingBI = SheetBrightnessImprovementBinding.inflate(LayoutInflater.from(requireContext()));
                            dialog1.setContentView(bindingBI.getRoot());
                            dialog1.show();

                            // Parallel to textSizeList: the button at index i sets progress
                            // presets[i], e.g. tvSize666 sets 666, saved as 6.66f.
                            int[] presets = {170, 200, 300, 400, 666, 1888};
                            View[] textSizeList = new View[]{bindingBI.tvSize170, bindingBI.tvSize200,
                                    bindingBI.tvSize300, bindingBI.tvSize400, bindingBI.tvSize666,
                                    bindingBI.tvSize1888};
                            // finalI is an effectively final copy of the loop index, which the
                            // anonymous listener needs in order to capture it.
                            for (int i = 0; i < textSizeList.length; i++) {
                                int finalI = i;
                                textSizeList[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bindingBI.sbWideAngle.setProgress(presets[finalI]);
                                    }
                                });
                            }

                            bindingBI.edValue.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Empty text and unparsable input, such as "-", are skipped.
                                    // Other input is clamped to the slider range, e.g. 5 becomes
                                    // 10 and 3000 becomes 2000.
                                    if (!s.toString().equals("")) {
                                        // Parsing happens inside the try so that a failed parse
                                        // returns before the clamp and setProgress run.
                                        int v;
                                        try {
                                            v = Integer.parseInt(s.toString());
                                        } catch (NumberFormatException e) {
                                            return;
                                        }
                                        if (v < 10) v = 10;
                                        if (v > 2000) v = 2000;
                                        bindingBI.sbWideAngle.setProgress(v);
                                    }
                                }
                            });

                            bindingBI.tvAd1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The step buttons use the same 10 to 2000 bounds as the text
                                    // field; at 2000, adding 1 stays at 2000.
                                    int progress = bindingBI.sbWideAngle.getProgress() + 1;
                                    if (progress > 2000) progress = 2000;
                                    bindingBI.sbWideAngle.setProgress(progress);
                                }
                            });
                            bindingBI.tvRe1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // At 10, subtracting 1 stays at 10.
                                    int progress = bindingBI.sbWideAngle.getProgress() - 1;
                                    if (progress < 10) progress = 10;
                                    bindingBI.sbWideAngle.setProgress(progress);
                                }
                            });

                            bindingBI.tvad10.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For example, 1995 plus 10 gives 2005, which is cut back to
                                    // 2000.
                                    int progress = bindingBI.sbWideAngle.getProgress() + 10;
                                    if (progress > 2000) progress = 2000;
                                    bindingBI.sbWideAngle.setProgress(progress);
                                }
                            });
                            bindingBI.tvRe10.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For example, 15 minus 10 gives 5, which is raised to 10.
                                    int progress = bindingBI.sbWideAngle.getProgress() - 10;
                                    if (progress < 10) progress = 10;
                                    bindingBI.sbWideAngle.setProgress(progress);
                                }
                            });

                            // The label is set directly because the seek bar listener is attached
                            // only further down, so the setProgress below does not update it. Both
                            // read whatever map holds for ScreenLightness after the first write,
                            // scaled by getFloat2Int; for example, 1.00f gives 100.
                            bindingBI.tvWideAngle.setText(getFloat2Int(map.get(brightnessKey)) + "");
                            bindingBI.sbWideAngle.setProgress(getFloat2Int(map.get(brightnessKey)));

                            bindingBI.cvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });

                            // Keeps the label in step with every progress change, whether it comes
                            // from a drag, a preset, a step button or the text field.
                            bindingBI.sbWideAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    bindingBI.tvWideAngle.setText(progress + "");
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });

                            // Closes the sheet before starting the save, so only the loading sheet
                            // shows while the write runs.
                            bindingBI.cvStart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();

                                    BottomSheetDialog dialog2 = loadDialog();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress is stored in hundredths: 666 becomes 6.66f
                                            // and 10 becomes 0.1f, the reverse of getFloat2Int for
                                            // whole-hundredth values.
                                            map.put(brightnessKey, bindingBI.sbWideAngle.getProgress() / 100.00f);
                                            // Unlike the first write, this one passes false. Its
                                            // result only picks which toast to show.
                                            boolean success = SavUtils.sav(path, name, map, false);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog2.dismiss();
                                                    if (success) {
                                                        tw("配置成功，启动游戏即可");
                                                    } else {
                                                        tw("配置失败");
                                                    }
                                                }
                                            });
                                        }
                                    }).start();
                                }
                            });

                        } else {
                            tw("配置失败：" + SavUtils.msgError);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Scales a stored value by 100 for the slider. A Float is rounded, e.g. 1.5f gives 150. An
     * Integer is multiplied, e.g. 2 gives 200. Null or any other type gives 0.
     */
    private int getFloat2Int(Object data) {
        if (data instanceof Float) {
            return Math.round(((Float) data) * 100);
        } else if (data instanceof Integer) {
            return ((Integer) data) * 100;
        }
        return 0;
    }

    /**
     * Needs exactly one selected position in each adapter. Quality is checked first, so when both
     * selections are invalid only the quality error appears.
     */
    private void defineQuality() {
        Set<Integer> qualityId = qualityAdapter.positionSet;
        Set<Integer> fpsId = fpsAdapter.positionSet;
        if (qualityId.size() == 1) {
            if (fpsId.size() == 1) {
                // Positions map to fixed codes: quality index 1 with fps index 2 gives initPubg(2,
                // 8).
                int[] qualityArray = new int[]{1, 2, 3, 4, 5};
                int[] fpsArray = new int[]{6, 7, 8};
                // toArray()[0] is the only element, because size is 1; the cast is needed because
                // toArray returns Object[].
                initPubg(qualityArray[(Integer) qualityId.toArray()[0]],
                        fpsArray[(Integer) fpsId.toArray()[0]]);
            } else {
                tw("帧率选择错误");
            }
        } else {
            tw("画质选择错误");
        }
    }

    /**
     * Writes the quality code to two keys and the fps code to three keys in one SavUtils.sav call
     * on a worker thread, then reports on the UI thread.
     */
    private void initPubg(int quality, int fps) {
        BottomSheetDialog dialog = loadDialog();
        new Thread(() -> {
            Map<String, Object> map = new ArrayMap<>();
            map.put("ArtQuality", quality);
            map.put("BattleRenderQuality", quality);
            map.put("FPSLevel", fps);
            map.put("BattleFPS", fps);
            map.put("LobbyFPS", fps);
            String path = String.format(Path.ACTIVE_SAV.get(), mPackageName);
            String name = "SettingConfig_C";
            // The path is rebuilt from mPackageName on each call, the same way as in the other
            // actions.
            boolean success = SavUtils.sav(path, name, map, false);
            runOnUiThread(() -> {
                dialog.cancel();
                if (success) {
                    tw("配置成功");
                } else {
                    tw("配置失败，请联系客服处理：" + SavUtils.msgError);
                }
            });
        }).start();
    }

    /**
     * Stores the package name under "packageName", the key that onCreateViewBinding reads.
     * Arguments set this way are restored when Android recreates the fragment, which fields set
     * some other way would not be.
     */
    public static GameModelTwoFragment newInstance(String packageName) {
        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        GameModelTwoFragment fragment = new GameModelTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
