/*
 * Lets the user change graphics settings for the game whose package name comes in the fragment
 * arguments; each setting is written into that game's Active.sav file, whose path is built from
 * Path.ACTIVE_SAV and the package name. Quality and frame-rate tags are picked in two flex-wrapped
 * lists, and defineQuality maps the single choice in each to numbers that initPubg writes under
 * "SettingConfig_C". The brightness sheet first reads ScreenLightness, shows it times 100 on a
 * seek bar, and writes the chosen value back divided by 100. Each file access runs on a new thread
 * behind a loading sheet, and results return to the UI thread through runOnUiThread.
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

public class GameModelThreeFragment extends BaseFragment<FragmentGameModelTwoBinding> {
    /**
     * Package name from the "packageName" argument; it stays null without arguments, and
     * String.format then puts the text "null" into every file path.
     */
    private String mPackageName;
    /**
     * Tag adapters whose positionSet is read in defineQuality to find which quality and frame-rate
     * tags are chosen.
     */
    private TagSingleMultiAdapter qualityAdapter, fpsAdapter;

    @Override
    protected FragmentGameModelTwoBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        FragmentGameModelTwoBinding binding = FragmentGameModelTwoBinding.inflate(inflater);
        if (getArguments() != null) {
            // Reading arguments here, inside view creation, sets the package name before any click
            // handler below can format a path with it.
            mPackageName = getArguments().getString("packageName", null);
        }
        //画质
        String[] arrQuality = new String[]{"流畅", "均衡", "高清", "HDR高清", "HDR超清"};
        //帧率
        String[] arrFps = new String[]{"60帧", "90帧", "120帧"};


        binding.rvFps.setVisibility(View.VISIBLE);
        binding.rvQuality.setVisibility(View.VISIBLE);

        // Row-direction flex layout with wrapping lays tags out side by side and moves them to a
        // new line when a row is full.
        binding.rvQuality.setLayoutManager(new FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                //禁止 滚动
                return false;
            }
        });

        binding.rvFps.setLayoutManager(new FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                //禁止 滚动
                return false;
            }
        });
        // Tag order here must match the value table in defineQuality, since a tag's position is
        // used as the index into that table.
        qualityAdapter = new TagSingleMultiAdapter(requireContext(), arrQuality, false, 0);

        binding.rvQuality.setAdapter(qualityAdapter);

        fpsAdapter = new TagSingleMultiAdapter(requireContext(), arrFps, false, 0);
        binding.rvFps.setAdapter(fpsAdapter);


        // This and the next three actions run their work only in the OnClick callback given to
        // IsMember.check, so none of them runs unless that check calls it back.
        binding.linSavEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsMember.check(requireContext(), new IsMember.toClick() {
                    @Override
                    public void OnClick() {
                        Intent intent = new Intent(requireContext(), SavEditActivity.class);
                        intent.putExtra("packageName", mPackageName);
                        // The editor gets the package name and the formatted Active.sav path for
                        // that package.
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
            /**
             * 选择的文件位置
             */
            private int selectFile;

            @Override
            public void onClick(View v) {
                // Reset on every open so a choice from an earlier dialog cannot count when this
                // one is confirmed without a selection.
                selectFile = -1;
                String[] items = {"Active.sav"};
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_AlertDialog_Base);
                builder.setTitle("文件修复").setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectFile = which;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the only item, Active.sav; -1 means nothing was picked and
                        // only a message is shown.
                        if (selectFile == 0) {
                            Utils.repairFile(requireActivity(), String.format(Path.ACTIVE_SAV.get(), mPackageName));
                        } else {
                            tw("未选择修复的文件");
                        }
                    }
                }).setNegativeButton("取消", null);

                AlertDialog dialog = builder.create();
                dialog.show();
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

    /**
     * 亮度提升
     */
    protected void loadBrightnessImprovement() {
        // Loading sheet shown while the file is read off the UI thread, dismissed first thing in
        // the UI callback.
        BottomSheetDialog sheetDialog = loadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Seeded with 1f so that, if the read leaves ScreenLightness unchanged, the sheet
                // opens at 100.
                Map<String, Object> map = new ArrayMap<>();
                //亮度默认值
                map.put("ScreenLightness", 1f);
                //active文件地址
                String path = String.format(Path.ACTIVE_SAV.get(), mPackageName);
                //active文件读取
                boolean savIs = SavUtils.sav(path, "SettingConfig_C", map, true);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sheetDialog.dismiss();
                        // The sheet is built only when the read call returns true; otherwise the
                        // error text held in SavUtils.msgError is shown.
                        if (savIs) {
                            BottomSheetDialog dialog = new BottomSheetDialog(requireContext());

                            SheetBrightnessImprovementBinding bindingBI = SheetBrightnessImprovementBinding.inflate(LayoutInflater.from(requireContext()));

                            dialog.setContentView(bindingBI.getRoot());
                            dialog.show();


                            // Preset buttons map one to one by index, so tvSize666 sets progress
                            // 666, which is saved as 6.66f.
                            int[] size = new int[]{170, 200, 300, 400, 666, 1888};
                            View[] views = new View[]{bindingBI.tvSize170, bindingBI.tvSize200, bindingBI.tvSize300, bindingBI.tvSize400, bindingBI.tvSize666, bindingBI.tvSize1888};
                            for (int i = 0; i < views.length; i++) {
                                // Copied into an effectively final local so the click listener
                                // created in this loop can capture the index.
                                int finalI = i;
                                views[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bindingBI.sbWideAngle.setProgress(size[finalI]);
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
                                    // Empty text is ignored so clearing the field leaves the bar
                                    // where it is.
                                    if (!s.toString().equals("")) {
                                        int value;
                                        try {
                                            value = Integer.parseInt(s.toString());
                                        } catch (NumberFormatException e) {
                                            // Text that is not a whole number, such as "-" or a
                                            // value too big for an int, is skipped without
                                            // changing the bar.
                                            return;
                                        }
                                        // Clamped to 10..2000: typing "5" gives 10, "2500" gives
                                        // 2000 and "300" stays 300.
                                        value = value < 10 ? 10 : value > 2000 ? 2000 : value;
                                        bindingBI.sbWideAngle.setProgress(value);
                                    }
                                }
                            });


                            bindingBI.tvAd1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Step of +1 capped at 2000, matching the upper limit used for
                                    // typed values.
                                    int value = bindingBI.sbWideAngle.getProgress() + 1;
                                    value = value > 2000 ? 2000 : value;
                                    bindingBI.sbWideAngle.setProgress(value);
                                }
                            });

                            bindingBI.tvRe1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Step of -1 floored at 10, so pressing it at 10 keeps 10.
                                    int value = bindingBI.sbWideAngle.getProgress() - 1;

                                    value = value < 10 ? 10 : value;
                                    bindingBI.sbWideAngle.setProgress(value);
                                }
                            });

                            bindingBI.tvad10.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same cap as the +1 step, so 1995 becomes 2000 rather than
                                    // 2005.
                                    int value = bindingBI.sbWideAngle.getProgress() + 10;
                                    value = value > 2000 ? 2000 : value;
                                    bindingBI.sbWideAngle.setProgress(value);
                                }
                            });

                            bindingBI.tvRe10.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same floor as the -1 step, so 15 becomes 10 rather than 5.
                                    int value = bindingBI.sbWideAngle.getProgress() - 10;

                                    value = value < 10 ? 10 : value;
                                    bindingBI.sbWideAngle.setProgress(value);
                                }
                            });


                            // Set by hand because the seek bar listener that mirrors progress into
                            // this label is only registered below; 1f shows as 100.
                            bindingBI.tvWideAngle.setText(getFloat2Int(map.get("ScreenLightness")) + "");
                            bindingBI.sbWideAngle.setProgress(getFloat2Int(map.get("ScreenLightness")));

                            bindingBI.cvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            bindingBI.sbWideAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Keeps the label equal to the bar value for every change,
                                    // whether from dragging, presets, steps or typed text.
                                    bindingBI.tvWideAngle.setText(progress + "");
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                            bindingBI.cvStart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The input sheet closes before saving, and a new loading
                                    // sheet covers the background write.
                                    dialog.dismiss();

                                    BottomSheetDialog sheetDialog2 = loadDialog();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress is turned back into the stored scale, so
                                            // 170 is written as 1.7f; the write reuses the map and
                                            // path from the read and passes false instead of true.
                                            map.put("ScreenLightness", bindingBI.sbWideAngle.getProgress() / 100f);

                                            boolean savIs2 = SavUtils.sav(path, "SettingConfig_C", map, false);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sheetDialog2.dismiss();
                                                    if (savIs2) {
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
                            // SavUtils.msgError is a static field read after the read call returns
                            // false.
                            tw("配置失败：" + SavUtils.msgError);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 将 object 转为 int，浮点数会*100
     */
    private int getFloat2Int(Object o) {
        // Float values are scaled by 100 and rounded, e.g. 1f gives 100 and 1.7f gives 170.
        // Integer values are multiplied by 100. Any other type, or null, gives 0.
        return (o instanceof Float) ? Math.round((Float) o * 100) : (o instanceof Integer) ? 100 * (Integer) o : 0;
    }


    /**
     * 应用所选的画质和帧率
     */
    private void defineQuality() {
        //准备 画质和 帧率的下标
        Set<Integer> qualityPosition = qualityAdapter.positionSet;
        // Both sets come straight from the adapters, so they reflect the tags selected at the
        // moment the button is pressed.
        Set<Integer> fpsPosition = fpsAdapter.positionSet;

        //检测画质选择 是否合法
        if (qualityPosition.size() == 1) {
            //检测帧率是否选择 是否合法
            if (fpsPosition.size() == 1) {
                //决定对应的画质和帧率
                int[] arrQuality = new int[]{1, 2, 3, 4, 5};
                // Indexed by tag position, so "高清" at position 2 gives quality 3 and "90帧" at
                // position 1 gives fps 8.
                int[] arrFps = new int[]{7, 8, 9};
                // With the size checked as 1, the first array element is the only chosen position.
                int quality = arrQuality[(int) qualityPosition.toArray()[0]];
                int fps = arrFps[(int) fpsPosition.toArray()[0]];

                initPubg(quality, fps);
            } else {
                tw("帧率选择错误");
            }
        } else {
            tw("画质选择错误");
        }
    }

    /**
     * Writes the given quality and frame-rate values into the SettingConfig_C section of
     * Active.sav on a background thread and reports the result on the UI thread.
     */
    private void initPubg(int quality, int fps) {
        BottomSheetDialog dialog = loadDialog();
        new Thread(() -> {

            Map<String, Object> map = new ArrayMap<>();
            //画质和战斗渲染画质
            map.put("ArtQuality", quality);
            // The same quality number is written to both quality keys, so normal and battle
            // rendering match.
            map.put("BattleRenderQuality", quality);

            //帧率
            map.put("FPSLevel", fps);
            map.put("BattleFPS", fps);
            // One frame-rate number fills all three frame-rate keys.
            map.put("LobbyFPS", fps);

            //active修改
            boolean isSav = SavUtils.sav(String.format(Path.ACTIVE_SAV.get(), mPackageName), "SettingConfig_C", map, false);
            runOnUiThread(() -> {
                // The loading sheet is cancelled before the result message so the message is not
                // hidden behind it.
                dialog.cancel();
                if (isSav) {
                    //成功
                    tw("配置成功");
                } else {
                    //失败
                    tw("配置失败，请联系客服处理：" + SavUtils.msgError);
                }
            });
        }).start();
    }


    /**
     * Puts the package name into the arguments bundle, where onCreateViewBinding reads it back
     * under the same "packageName" key.
     */
    public static GameModelThreeFragment newInstance(String packageName) {

        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        GameModelThreeFragment fragment = new GameModelThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty; no work is deferred to lazy loading, since all setup happens in
     * onCreateViewBinding.
     */
    @Override
    public void InitLazy() {

    }
}
