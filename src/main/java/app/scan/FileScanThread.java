/*
 * Scans flight log files on a background thread, groups them into date sections for a list adapter
 * and reports the outcome through a Handler. A full scan first resets the log utility and sends
 * message 2, while an incremental scan skips that step. The scan sorts files newest first and
 * buckets each one by the first dash-separated 4-2-2 digit run in its name. It parses each file,
 * hands one section per date to the adapter, then sends message 0 with the parsed and total
 * counts, or message 1 when nothing matched.
 */
package app.scan;

import android.os.Handler;

import storage.FlightLogUtil;

import com.briritor.x8sdk.entity.X8FlightLogFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.flightlog.ui.BlackBoxAdapter;

import section.SectionGroup;

public class FileScanThread extends Thread {
    private BlackBoxAdapter callback;
    private Handler handler;
    private boolean incremental;

    public FileScanThread(BlackBoxAdapter callback, Handler handler, boolean incremental) {
        this.callback = callback;
        this.handler = handler;
        this.incremental = incremental;
    }

    private void resetAndScan(){
        FlightLogUtil.reset();
        handler.sendEmptyMessage(2);
        scanDateGroups();
    }

    // Newest files first
    private void sortByModifiedTime(List<File> files) {
        if (files != null && files.size() > 0) {
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file, File t1) {
                    // Subtracting as long keeps the sign correct for any two timestamps. A larger
                    // lastModified returns -1, so the most recently modified file sorts first.
                    long diff = file.lastModified() - t1.lastModified();
                    return diff > 0 ? -1 : (diff == 0 ? 0 : 1);
                }

                @Override
                public boolean equals(Object obj) {
                    return true;
                }
            });
        }
    }

    public void scanDateGroups() {
        List<File> flightLogFiles = FlightLogUtil.getLogFiles();
        sortByModifiedTime(flightLogFiles);
        if(flightLogFiles!=null && flightLogFiles.size()>0){
            Pattern pattern= Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
            List<String> groups=new ArrayList<>();
            List<List<X8FlightLogFile>> modes=new ArrayList<>();
            int mFinising=0,mTotal=0;
            for(File logFile:flightLogFiles){
                X8FlightLogFile flightLogItem=new X8FlightLogFile();
                Matcher matcher=pattern.matcher(logFile.getName());
                // Names without a 4-2-2 digit run are skipped entirely and count toward neither
                // total.
                if(matcher.find()) {
                    String group=matcher.group(0);
                    if(!groups.contains(group)){
                        groups.add(group);
                        modes.add(new ArrayList<X8FlightLogFile>());
                    }
                    // A file that fails to parse is still added to its group and counted in
                    // mTotal; only mFinising depends on success. For example, three matching files
                    // with one failure send arg1 2 and arg2 3.
                    if(flightLogItem.parse(logFile,group)){
                        mFinising++;
                    }
                    // Adds to the group matching this file's date, wherever the file sits
                    // after the newest-first sort.
                    modes.get(groups.indexOf(group)).add(flightLogItem);
                    mTotal++;
                }
            }

            if(groups.size()>0){
                int index=0;
                // groups and modes are parallel lists, so index pairs each date with its entries.
                // Sections arrive in the order each date was first seen in the newest-first list.
                for (String group:groups){
                    SectionGroup sectionGroup=new SectionGroup(group,modes.get(index),true);
                    callback.addSection(group, sectionGroup);
                    index++;
                }
                handler.obtainMessage(0,mFinising,mTotal).sendToTarget();
            } else {
                handler.sendEmptyMessage(1);
            }

        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void run() {
        super.run();
        if(incremental){
            scanDateGroups();
        } else {
            resetAndScan();
        }
    }
}
