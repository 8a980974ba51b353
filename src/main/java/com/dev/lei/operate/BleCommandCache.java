/*
 * Reads ble_cmd.txt from the app's files directory into memory and picks the line for the current
 * car's control box, split on dashes. A first line of the form //date:... supplies fileDate, and
 * every line starting with // is left out of the cache. The singleton loads the file and selects
 * parts for the session's current car when it is first created. After that, loadFromFile must run
 * before selectCommandParts for a new selection to see reloaded lines.
 */
package com.dev.lei.operate;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BleCommandCache {
    private List<String> cachedLines;
    private String[] commandParts;
    private String fileDate = "";
    private static BleCommandCache instance = null;

    private BleCommandCache() {
        cachedLines = new ArrayList<>();
        loadFromFile();
        selectCommandParts(SessionManager.getInstance().getCurrentCar());
    }

    public static BleCommandCache getInstance() {
        if (instance == null) {
            instance = new BleCommandCache();
        }
        return instance;
    }

    public File getCacheFile() {
        return new File(getFilesDirPath(), "/ble_cmd.txt");
    }

    public String getFilesDirPath() {
        return Utils.getApp().getFilesDir().getAbsolutePath();
    }

    public String[] getCommandParts() {
        return commandParts;
    }

    public String getFileDate() {
        return fileDate;
    }

    public void selectCommandParts(CarInfoBean car) {
        voidStar:
        {
            if (car != null && car.getBluetooth() != null) {
                int controlBoxId = car.getBluetooth().getControlBoxId();
                if (controlBoxId != 0) {
                    // only the first line matching the control box id is considered
                    for (String line : cachedLines) {
                        // Accepts the id with or without one leading zero: id 7 matches lines
                        // starting "7-" or "07-", but not "17-".
                        if (line.startsWith(controlBoxId + "-") || line.startsWith("0" + controlBoxId + "-")) {
                            if (!StringUtils.isEmpty(line)) {
                                String[] parts = line.split("-");
                                // A first match with any count other than 23 fields ends the
                                // search and leaves commandParts null.
                                if (parts.length == 23) {
                                    commandParts = parts;
                                    break voidStar;
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // Reached for a null car or Bluetooth info, id 0, no match, or a bad first match; a
            // successful match jumps past this line.
            commandParts = null;
        }
    }

    public void loadFromFile() {
        File cacheFile = getCacheFile();
        // A missing file keeps the previous lines and fileDate.
        if (cacheFile.exists()) {
            cachedLines.clear();
            List<String> data = FileIOUtils.readFile2List(cacheFile);
            if (data.size() > 0) {
                String date = data.get(0);
                if (date.startsWith("//date:")) {
                    fileDate = date.replace("//date:", "");
                }
            }
            for (String line : data) {
                if (!line.startsWith("//")) {
                    cachedLines.add(line);
                }
            }
        }
    }
}
