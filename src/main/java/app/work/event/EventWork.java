/*
 * Shared pipeline for flag-judged events: addSample skips the opening part of a session, keeps a
 * three-sample window and asks the subclass's judge whether it forms an event. An accepted window
 * is scored by its amplitude sum, ranked into the strongest-event slots and cleared; a rejected
 * one drops its oldest sample. reset(true) writes the slots that have not timed out.
 */
package app.work.event;

import app.work.BaseWork;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import sleep.SleepSensorHelper;
import sleepmonitor.SdkConfig;

public abstract class EventWork extends BaseWork{



    @Override
    public void reset( boolean save)
    {
        super.reset(save);
        if(save){
            flush();
        }
    }



    public final void finishEvent(long timestamp) {
        LinkedList<Double> amplitudes = getEventState().getAmplitudes();

        double totalValue = 0;
        // The event score is the sum of the window's amplitudes, e.g. 0.2 + 0.5 + 0.4 = 1.1.
        for(int i =0;i<amplitudes.size();i++){
            totalValue += amplitudes.get(i);
        }
        insertSegment(timestamp, totalValue);
    }

    public byte[][] getFrames() {

        List<byte[]> listFrames = getEventState().getFrames();
        byte[][] segment = new byte[listFrames.size()][];
        for(int i=0;i<segment.length;i++){
            segment[i] = listFrames.get(i);
        }

        return segment;
    }

    public final void flush(){
        long[] times = getEventState().getTimes();
        //时间动态变长了，所以要删除
        for (int i = 0; i < times.length; i++) {
            if (SleepSensorHelper.getInstance().isTimeout(times[i])) {
                times[i] = 0;
            }
        }

        for (int i = 0; i < times.length; i++) {
            if (0 != times[i]) {
                byte[][] segment = getEventState().getSegment(i);
                saveWav(buildPath(times[i]),segment);
            }
        }

    }
    public synchronized void addSample(long timestamp, byte[] framePre, byte[] frameCurr, double amplitude, boolean flag){

        if(!isStarted())
            return;

        getEventState().setCount(getEventState().getCount()+1);
        // Unlike ApneaWork, samples under the start-up limit are not buffered at all; with
        // getNotSaveAudioSessions() returning 5, the first 100 are skipped.
        if(getEventState().getCount()<=SdkConfig.getNotSaveAudioSessions()*60/3)
            return;

        getEventState().addSample(timestamp,framePre,frameCurr,amplitude,flag);
        // judge sees a window only once it holds three samples.
        if (getEventState().getAmplitudes().size() < 3)
            return;
        //判断如果是欢笑/鼾声
        LinkedList<Boolean> flags = getEventState().getFlags();

        if (judge(flags)) {
            finishEvent(timestamp);
            getEventState().clearSamples();
        } else {
            // A rejected window loses its oldest sample, so judge runs again on each new sample.
            getEventState().popSample();
        }

    }
    public abstract boolean judge(LinkedList<Boolean> flags);

    public void insertSegment(long timestamp, double value) {

        // The event audio is every buffered frame, including the previous frame added when the
        // buffer was empty.
        byte[][] segmentNew =  getFrames();


        double[] levels = getEventState().getLevels(); // 最大的级别

        byte[][][] segments = getEventState().getSegments(); // 保存的音频
        long[] times = getEventState().getTimes();    // 对应的时间戳


        if (times == null) {
            return;
        }

        long[] timesClone = times.clone();
        //默认小到大
        Arrays.sort(timesClone);
        //最大时间
        long timeMax = timesClone[timesClone.length-1];
        // 距上次保存的事件不足300秒则忽略
        if((timestamp-timeMax < 300000L)) {
            return;
        }

        // Slots stay sorted by score, highest first; with scores {2.0, 1.0} and a new 1.5, slot 1
        // takes 1.5 and the carried 1.0 is dropped because no slot is left.
        for (int i = 0; i < levels.length; i++) {
            //每个时间对应的byte 音频数据

            byte[][] segment = segments[i];
            if (segment == null) { // 空闲的先保存
                levels[i] = value;
                segments[i] = segmentNew;
                times[i] = timestamp;

                break; // 结束循环
            } else {
                //都用这个判断

                double levelCurr = levels[i];
                if (value > levelCurr) {
                    long timeSaved = times[i];
                    levels[i] = value;
                    segments[i] = segmentNew;
                    times[i] = timestamp;
                    //把数据小的，放到后面,留给下个
                    value = levelCurr;
                    timestamp = timeSaved;
                    segmentNew = segment; //替换前面保存的数据，放到后面开始对比
                }
            }
        }
    }

    public abstract String buildPath(long time);
    public abstract EventState getEventState();

}
