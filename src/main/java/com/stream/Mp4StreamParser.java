/*
 * prepare opens a local path and load skips top-level boxes until moov. There parse recurses into
 * each trak and fills a Track from mdhd, hdlr, stsd and the sample tables. addTrack flattens those
 * tables into per-sample file offsets, times and key flags, keeping the first video and first
 * audio track. Play time is positionMs plus wall time since clockStart, scaled by speed percent.
 * pause, stopStream and setPlaySpeed fold elapsed time into positionMs first. The frame readers
 * return a track's next sample only once its time is due, converted for a decoder. Play controls
 * and reads are synchronized on the instance.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 *  MP4 文件流解析器: reads the sample tables of an MP4 file and hands its video (Annex B) and audio
 *  (ADTS for AAC) frames out at the pace of a play clock. States: 0 idle, 1 playing, 2 paused, 3 ended.
 */
public class Mp4StreamParser {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_END = 3;
    /**
     * Four-byte Annex B start code written before each NAL unit.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};
    /**
     * The AAC sampling-frequency table. A rate's position here is the 4-bit index in the ADTS
     * header: 48000 is 3 and 44100 is 4.
     */
    private static final int[] AAC_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * One parsed trak. The raw arrays hold box entries as read, and offsets, times and keys are
     * the per-sample forms that addTrack builds.
     */
    private static class Track {
        String handler;
        String codec;
        long timescale;
        long duration;
        int width;
        int height;
        int channels;
        int sampleRate;
        /**
         * Bytes in each NAL length prefix. It stays 4 unless an avcC or hvcC box sets it.
         */
        int lengthSize = 4;
        byte[] parameterSets;
        /**
         * Empty by default, so lengths can be read even when a box is absent.
         */
        int[] sizes = new int[0];
        long[] chunkOffsets = new long[0];
        /**
         * stsc as flat triples: first chunk (1-based), samples per chunk, description index.
         */
        int[] sampleToChunk = new int[0];
        /**
         * stts as flat pairs: sample count, then time delta.
         */
        int[] timeToSample = new int[0];
        /**
         * 1-based sync sample numbers from stss. Null when the box is absent, which makes every
         * sample a key frame.
         */
        int[] syncSamples;
        long[] offsets;
        /**
         * Decode time of each sample in timescale units.
         */
        long[] times;
        boolean[] keys;
        /**
         * Index of the sample the next read returns. stop rewinds it and seek moves it.
         */
        int next;
    }

    private RandomAccessFile file;
    private final List<Track> tracks = new ArrayList<>();
    private Track video;
    private Track audio;
    private int channel;
    private int state = STATE_IDLE;
    private int errorCode;
    /**
     * Rate in percent: 100 is normal speed, 200 is double.
     */
    private int speed = 100;
    /**
     * Play time in ms at clockStart. While paused or ended it is the whole position.
     */
    private long positionMs;
    /**
     * Wall-clock ms when positionMs was last taken.
     */
    private long clockStart;

    /**
     * Releases any earlier file first. Returns 1 on success, or -1 with errorCode -1 for a null
     * url or a file with no usable track.
     */
    public synchronized int prepare(String url, int port, String user, String password, int channel, int mode) {
        release();
        this.channel = channel;
        if (url == null || !load(url.startsWith("file://") ? url.substring(7) : url)) {
            errorCode = -1;
            return -1;
        }
        errorCode = 0;
        return 1;
    }

    /**
     * Restarts the clock from positionMs, so play after pause continues where pause stopped.
     * Returns -1 when nothing is loaded.
     */
    public synchronized int play() {
        if (file == null) {
            return -1;
        }
        clockStart = System.currentTimeMillis();
        state = STATE_PLAYING;
        return 1;
    }

    public synchronized void pause() {
        // The position is taken before the state changes, because position() adds elapsed time
        // only while playing.
        positionMs = position();
        state = STATE_PAUSED;
    }

    /**
     * Rewinds the clock and every track but keeps the file open, so a later play() starts from 0.
     */
    public synchronized void stop() {
        state = STATE_IDLE;
        positionMs = 0;
        for (Track track : tracks) {
            track.next = 0;
        }
    }

    /**
     * Marks the stream ended at its current position. A later seek switches it back to playing.
     */
    public synchronized void stopStream() {
        positionMs = position();
        state = STATE_END;
    }

    /**
     * Closes the file and drops all tracks, so prepare must run again before play. load also calls
     * it on failure, so the file may already be null.
     */
    public synchronized void release() {
        stop();
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = null;
        tracks.clear();
        video = null;
        audio = null;
    }

    public synchronized void seek(Date_Time time) {
        // Only hour, minute and second count, as an offset from the file start: 0:01:30 gives
        // 90000 ms.
        positionMs = (time.hour * 3600L + time.minute * 60L + time.second) * 1000L;
        clockStart = System.currentTimeMillis();
        for (Track track : tracks) {
            int index = 0;
            // Finds the first sample not before the target. At timescale 90000 with times 0, 3000
            // and 6000 (0, 33 and 66 ms), a target of 50 ms gives index 2.
            while (index < track.times.length && track.times[index] * 1000 / track.timescale < positionMs) {
                index++;
            }
            // Then steps back to the nearest earlier key frame so decoding starts on a sync
            // sample. A target past the end leaves the index at the sample count, so the track
            // reads as finished.
            while (track.keys != null && index > 0 && index < track.keys.length && !track.keys[index]) {
                index--;
            }
            track.next = index;
        }
        // Seeking from the end resumes playing. From pause or idle the state is kept, and play()
        // restarts the clock at the target.
        if (state == STATE_END) {
            state = STATE_PLAYING;
        }
    }

    public synchronized int setPlaySpeed(int speed) {
        if (speed <= 0) {
            return -1;
        }
        // Elapsed time at the old rate is folded in first, so the position does not jump: 10 s at
        // 100 then 4 s at 200 gives 18 s. A zero or negative rate returns -1.
        positionMs = position();
        clockStart = System.currentTimeMillis();
        this.speed = speed;
        return 1;
    }

    /** A file stream has no per-channel settings. */
    public void setChannelParams(int param1, int param2, int channel) {
    }

    public void setChannelRate(int rate1, int rate2, int channel) {
    }

    public int getChannelNum() {
        return channel;
    }

    /**
     * At most 2, because addTrack keeps one video and one audio track.
     */
    public int getChannelCount() {
        return tracks.size();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStreamState() {
        return state;
    }

    /**
     * Both readers return a new frame with iLen unset when no sample is read.
     */
    public TSourceFrame readVideoFrame(ByteBuffer buffer) {
        return read(video, buffer);
    }

    public TSourceFrame readAudioFrame(ByteBuffer buffer) {
        return read(audio, buffer);
    }

    /** a = duration in ms, b = width, c = height, d = frame rate, e = video frame count; null when unreadable. */
    public TMp4FileInfo getMp4FileInfo(String path) {
        // Probes with a separate parser, so this instance's open stream is not touched.
        Mp4StreamParser parser = new Mp4StreamParser();
        if (path == null || !parser.load(path)) {
            return null;
        }
        TMp4FileInfo info = new TMp4FileInfo();
        Track track = parser.video;
        // An audio-only file returns the info object with these fields unset.
        if (track != null && track.timescale > 0) {
            // Duration 900000 at timescale 90000 gives 10000 ms.
            info.a = (int) (track.duration * 1000 / track.timescale);
            info.b = track.width;
            info.c = track.height;
            info.d = frameRate(track);
            info.e = track.sizes.length;
        }
        parser.release();
        return info;
    }

    private static int frameRate(Track track) {
        // Samples per second, rounded: 300 samples over 900000 at timescale 90000 (10 s) gives 30.
        // Returns 0 when the duration is unknown.
        return track.duration > 0 ? (int) Math.round(track.sizes.length * (double) track.timescale / track.duration) : 0;
    }

    private long position() {
        // While playing, elapsed wall time is scaled by speed percent: positionMs 5000 plus 2000
        // ms at speed 50 gives 6000.
        return state == STATE_PLAYING ? positionMs + (System.currentTimeMillis() - clockStart) * speed / 100 : positionMs;
    }

    /**
     * Returns at most one sample per call, and only once it is due, so callers poll. Nothing
     * advances while idle, paused or ended.
     */
    private synchronized TSourceFrame read(Track track, ByteBuffer buffer) {
        TSourceFrame frame = new TSourceFrame();
        if (track == null || state != STATE_PLAYING || file == null) {
            return frame;
        }
        if (track.next >= track.sizes.length) {
            // The stream ends only when both tracks are exhausted, so a shorter audio track does
            // not cut off the video.
            if ((video == null || video.next >= video.sizes.length) && (audio == null || audio.next >= audio.sizes.length)) {
                positionMs = position();
                state = STATE_END;
            }
            return frame;
        }
        int index = track.next;
        // Sample time in ms: 180000 at timescale 90000 gives 2000.
        long pts = track.times[index] * 1000 / track.timescale;
        if (pts > position()) {
            // Not due yet: returns without advancing, so the same sample is tried on the next
            // call.
            return frame;
        }
        // Advances before reading, so a sample that fails to read or does not fit the buffer is
        // skipped rather than retried.
        track.next++;
        byte[] data = new byte[track.sizes[index]];
        try {
            file.seek(track.offsets[index]);
            file.readFully(data);
        } catch (IOException e) {
            errorCode = -2;
            return frame;
        }
        boolean key = track.keys == null || track.keys[index];
        if (track == video) {
            data = annexB(track, data, key);
            // EncodeType is 1 for sample entries starting with hv or he (the HEVC entries hvc1 and
            // hev1) and 0 otherwise. Framekind is 1 for key frames.
            frame.EncodeType = track.codec.startsWith("hv") || track.codec.startsWith("he") ? 1 : 0;
            frame.Framekind = key ? 1 : 0;
            frame.iVideoWidth = track.width;
            frame.iVideoHeight = track.height;
            frame.iVideoFrameRate = frameRate(track);
        } else {
            frame.EncodeType = "mp4a".equals(track.codec) ? 14 : "alaw".equals(track.codec) ? 11 : "ulaw".equals(track.codec) ? 17 : 10;
            // Only AAC (mp4a) gets an ADTS header. A-law and u-law samples pass through unchanged.
            if (frame.EncodeType == 14) {
                data = adts(track, data);
            }
            frame.iAudioSampleRate = track.sampleRate;
        }
        // A converted frame larger than the buffer is dropped: the buffer is left untouched and
        // iLen stays unset.
        if (data.length > buffer.capacity()) {
            return frame;
        }
        // clear then put leaves the data at the start with the position at its end. The buffer is
        // not flipped, so iLen gives the length.
        buffer.clear();
        buffer.put(data);
        frame.iLen = data.length;
        frame.iPTS = (int) pts;
        return frame;
    }

    /**
     * Skips top-level boxes by size until moov and parses only moov. Exceptions are caught, so a
     * file still loads if any track was added before the failure.
     */
    private boolean load(String path) {
        try {
            file = new RandomAccessFile(path, "r");
            long position = 0;
            while (position + 8 <= file.length()) {
                file.seek(position);
                // Box size is an unsigned big-endian 32-bit value. 1 means a 64-bit size follows,
                // and 0 means the box runs to the end of the file.
                long size = file.readInt() & 0xffffffffL;
                int type = file.readInt();
                int header = 8;
                if (size == 1) {
                    size = file.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = file.length() - position;
                }
                // A size smaller than its own header would stop the scan from advancing, so
                // scanning ends there.
                if (size < header) {
                    break;
                }
                if (type == 0x6d6f6f76) { // moov
                    // The whole moov body is read into memory. ByteBuffer reads big-endian by
                    // default, as MP4 boxes are stored.
                    byte[] moov = new byte[(int) (size - header)];
                    file.readFully(moov);
                    parse(ByteBuffer.wrap(moov), moov.length, null);
                    break;
                }
                position += size;
            }
        } catch (IOException | RuntimeException e) {
            errorCode = -1;
        }
        if (video == null && audio == null) {
            release();
            return false;
        }
        return true;
    }

    private static String fourcc(ByteBuffer buffer) {
        byte[] bytes = new byte[4];
        buffer.get(bytes);
        return new String(bytes);
    }

    /**
     * Walks sibling boxes from the buffer position up to end. Container boxes recurse with the
     * same track, each trak gets a new Track, and unhandled boxes are skipped.
     */
    private void parse(ByteBuffer buffer, int end, Track track) {
        while (buffer.position() + 8 <= end) {
            int start = buffer.position();
            long size = buffer.getInt() & 0xffffffffL;
            String type = fourcc(buffer);
            if (size == 1) {
                size = buffer.getLong();
            } else if (size == 0) {
                size = end - start;
            }
            // A box that is too short or runs past its parent stops this level, keeping what was
            // already read.
            if (size < 8 || start + size > end) {
                return;
            }
            int boxEnd = (int) (start + size);
            switch (type) {
                case "trak":
                    Track trak = new Track();
                    parse(buffer, boxEnd, trak);
                    // addTrack runs only after the whole trak is parsed, because it needs every
                    // table.
                    addTrack(trak);
                    break;
                case "mdia":
                case "minf":
                case "stbl":
                    parse(buffer, boxEnd, track);
                    break;
                case "mdhd":
                    // Peeks the version byte without moving. Version 1 uses 64-bit times, so
                    // timescale comes after 4+8+8 bytes instead of 4+4+4.
                    int version = buffer.get(buffer.position()) & 0xff;
                    buffer.position(buffer.position() + (version == 1 ? 20 : 12));
                    track.timescale = buffer.getInt() & 0xffffffffL;
                    track.duration = version == 1 ? buffer.getLong() : buffer.getInt() & 0xffffffffL;
                    break;
                case "hdlr":
                    // Skips version/flags and pre_defined to reach the handler type, e.g. vide or
                    // soun.
                    buffer.position(buffer.position() + 8);
                    track.handler = fourcc(buffer);
                    break;
                case "stsd":
                    // Skips version/flags and the entry count. Only the first sample entry is
                    // read.
                    buffer.position(buffer.position() + 8);
                    sampleEntry(buffer, track);
                    break;
                case "avcC":
                case "hvcC":
                    // The rest of the config box goes to parameterSets.
                    byte[] config = new byte[boxEnd - buffer.position()];
                    buffer.get(config);
                    parameterSets(track, config, "avcC".equals(type));
                    break;
                case "stsz":
                    buffer.position(buffer.position() + 4);
                    // A non-zero shared sample size means every sample has that size and no
                    // per-sample table follows.
                    int sampleSize = buffer.getInt();
                    track.sizes = new int[buffer.getInt()];
                    for (int i = 0; i < track.sizes.length; i++) {
                        track.sizes[i] = sampleSize != 0 ? sampleSize : buffer.getInt();
                    }
                    break;
                case "stco":
                case "co64":
                    buffer.position(buffer.position() + 4);
                    track.chunkOffsets = new long[buffer.getInt()];
                    for (int i = 0; i < track.chunkOffsets.length; i++) {
                        // co64 entries are 64-bit; stco entries are unsigned 32-bit.
                        track.chunkOffsets[i] = "co64".equals(type) ? buffer.getLong() : buffer.getInt() & 0xffffffffL;
                    }
                    break;
                case "stsc":
                case "stts":
                case "stss":
                    buffer.position(buffer.position() + 4);
                    // The entry count times the fields per entry: stsc 3, stts 2, stss 1.
                    int[] table = new int[buffer.getInt() * ("stsc".equals(type) ? 3 : "stts".equals(type) ? 2 : 1)];
                    for (int i = 0; i < table.length; i++) {
                        table[i] = buffer.getInt();
                    }
                    if ("stsc".equals(type)) {
                        track.sampleToChunk = table;
                    } else if ("stts".equals(type)) {
                        track.timeToSample = table;
                    } else {
                        track.syncSamples = table;
                    }
                    break;
                default:
                    break;
            }
            // Always resumes at the box end, so a handler that read less than the box, or a nested
            // walk, cannot shift the loop.
            buffer.position(boxEnd);
        }
    }

    /**
     * Needs hdlr already parsed in the same trak; otherwise only the codec is set. Offsets run
     * from the entry start. Video has width at 32, height at 34, and child boxes such as avcC
     * after the 86-byte visual entry. Audio has the channel count at 24 and a 16.16 rate at 32,
     * whose upper half is e.g. 44100.
     */
    private void sampleEntry(ByteBuffer buffer, Track track) {
        int start = buffer.position();
        int end = start + buffer.getInt();
        track.codec = fourcc(buffer);
        if ("vide".equals(track.handler)) {
            track.width = buffer.getShort(start + 32) & 0xffff;
            track.height = buffer.getShort(start + 34) & 0xffff;
            buffer.position(start + 86);
            parse(buffer, end, track);
        } else if ("soun".equals(track.handler)) {
            track.channels = buffer.getShort(start + 24) & 0xffff;
            track.sampleRate = buffer.getInt(start + 32) >>> 16;
        }
    }

    /** Keeps the SPS/PPS (and VPS) of avcC / hvcC as Annex B, sent before each key frame. */
    private static void parameterSets(Track track, byte[] config, boolean avc) {
        ByteBuffer buffer = ByteBuffer.wrap(config);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // lengthSizeMinusOne is the low two bits of byte 4 in avcC or byte 21 in hvcC. A value of
        // 3 gives 4-byte prefixes.
        track.lengthSize = (config[avc ? 4 : 21] & 3) + 1;
        buffer.position(avc ? 5 : 22);
        // avcC has two groups, SPS then PPS. hvcC gives the number of arrays in byte 22.
        int groups = avc ? 2 : buffer.get() & 0xff;
        for (int group = 0; group < groups && buffer.remaining() > 0; group++) {
            if (!avc) {
                buffer.get(); // NAL unit type of the array
            }
            // The avcC SPS count is the low five bits and the PPS count the whole byte. hvcC
            // counts are 16-bit.
            int count = avc ? buffer.get() & (group == 0 ? 0x1f : 0xff) : buffer.getShort() & 0xffff;
            for (int i = 0; i < count && buffer.remaining() >= 2; i++) {
                int length = buffer.getShort() & 0xffff;
                out.write(START_CODE, 0, 4);
                // Copies at most the bytes left, so a truncated config gives a short last unit
                // instead of an exception.
                out.write(config, buffer.position(), Math.min(length, buffer.remaining()));
                buffer.position(Math.min(buffer.position() + length, config.length));
            }
        }
        track.parameterSets = out.toByteArray();
    }

    private void addTrack(Track track) {
        // Drops a trak that is missing its handler, codec, timescale or samples.
        if (track.handler == null || track.codec == null || track.timescale == 0 || track.sizes.length == 0) {
            return;
        }
        int count = track.sizes.length;
        track.offsets = new long[count];
        track.times = new long[count];
        int[] stsc = track.sampleToChunk;
        int sample = 0;
        for (int entry = 0; entry < stsc.length; entry += 3) {
            // Each stsc run covers chunks up to the next run's first chunk. With runs (1,2) and
            // (3,1), chunk offsets 100, 500 and 900, and 10-byte samples, samples land at 100,
            // 110, 500, 510 and 900.
            int lastChunk = entry + 3 < stsc.length ? stsc[entry + 3] - 1 : track.chunkOffsets.length;
            for (int chunk = stsc[entry] - 1; chunk < lastChunk && chunk < track.chunkOffsets.length; chunk++) {
                long offset = track.chunkOffsets[chunk];
                for (int i = 0; i < stsc[entry + 1] && sample < count; i++) {
                    track.offsets[sample] = offset;
                    offset += track.sizes[sample++];
                }
            }
        }
        long time = 0;
        sample = 0;
        // Times build up from 0: a pair (3, 3000) gives 0, 3000 and 6000. Samples beyond the
        // tables keep offset and time 0.
        for (int entry = 0; entry < track.timeToSample.length; entry += 2) {
            for (int i = 0; i < track.timeToSample[entry] && sample < count; i++) {
                track.times[sample++] = time;
                time += track.timeToSample[entry + 1];
            }
        }
        if (track.syncSamples != null) {
            track.keys = new boolean[count];
            for (int number : track.syncSamples) {
                // Sync numbers outside 1..count are ignored.
                if (number > 0 && number <= count) {
                    track.keys[number - 1] = true;
                }
            }
        }
        // Only the first video and first audio track are kept. Later ones are flattened and then
        // discarded.
        if ("vide".equals(track.handler) && video == null) {
            video = track;
        } else if ("soun".equals(track.handler) && audio == null) {
            audio = track;
        } else {
            return;
        }
        tracks.add(track);
    }

    /** Length-prefixed NAL units to start-code ones, with the parameter sets before a key frame. */
    private static byte[] annexB(Track track, byte[] sample, boolean key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(sample.length + 64);
        // Parameter sets go before each key frame, so decoding can start at any key frame.
        if (key && track.parameterSets != null) {
            out.write(track.parameterSets, 0, track.parameterSets.length);
        }
        int position = 0;
        while (position + track.lengthSize <= sample.length) {
            int length = 0;
            for (int i = 0; i < track.lengthSize; i++) {
                // The prefix is read big-endian over lengthSize bytes: 00 00 01 2c gives a
                // 300-byte unit.
                length = length << 8 | sample[position++] & 0xff;
            }
            // A negative or overlong length ends the conversion and keeps the units already
            // written.
            if (length < 0 || length > sample.length - position) {
                break;
            }
            out.write(START_CODE, 0, 4);
            out.write(sample, position, length);
            position += length;
        }
        return out.toByteArray();
    }

    /** Puts an ADTS header (AAC LC) before a raw AAC frame. */
    private static byte[] adts(Track track, byte[] data) {
        // Falls back to index 4 (44100) for a rate not in the table.
        int rateIndex = 4;
        for (int i = 0; i < AAC_RATES.length; i++) {
            if (AAC_RATES[i] == track.sampleRate) {
                rateIndex = i;
            }
        }
        // The ADTS frame length includes the 7-byte header, so a 100-byte payload gives 107.
        int length = data.length + 7;
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xff;
        // Sync word 0xfff, MPEG-4, layer 0, no CRC.
        frame[1] = (byte) 0xf1;
        // Profile bits 01 (AAC LC), then the rate index, then the top bit of the 3-bit channel
        // configuration.
        frame[2] = (byte) (0x40 | rateIndex << 2 | track.channels >> 2 & 1);
        // The last two channel bits, then the 13-bit frame length spread over bytes 3 to 5.
        frame[3] = (byte) ((track.channels & 3) << 6 | length >> 11 & 3);
        frame[4] = (byte) (length >> 3);
        // Buffer fullness is all ones (0x7ff) and the frame holds one raw data block.
        frame[5] = (byte) ((length & 7) << 5 | 0x1f);
        frame[6] = (byte) 0xfc;
        System.arraycopy(data, 0, frame, 7, data.length);
        return frame;
    }
}
