/*
 * Lays out an MP4 file in a byte buffer whose write cursor doubles as the offset in the final
 * file. configure() writes ftyp, free and an empty mdat header. addSample() moves the cursor over
 * each sample without copying its bytes and records the sample's size and offset. seekTo() rewinds
 * to the end of the headers, patches the mdat size and writes moov from there. Each box writer
 * reserves a size word and writes its children; finishBox() then fills the size in.
 */
package media.mp4;

/**
 * Builds the boxes of an MP4 container into an in-memory buffer.
 */
public class Mp4Muxer {
    /**
     * Next write index into buffer. After configure() it also stands for the file offset, counting
     * sample bytes that never enter the buffer.
     */
    private int position = 0;
    /**
     * Length of the sample tables and the count written into every duration and table header, so
     * it has to equal the number of samples added.
     */
    public int frameCount = 0;
    /**
     * Where the mdat size word sits, so rewriteHeaders() can patch it later.
     */
    private int mdatOffset;
    private int[] sampleSizes;
    private int[] chunkOffsets;
    private int sampleIndex;
    private byte[] buffer;
    private byte[] decoderConfig;
    private byte[] sps;
    private byte[] pps;
    private int frameRate = 6;
    private int width = 352;
    private int height = 288;
    /**
     * Total bytes of all samples since the last reset. The mdat size is this value plus the 8-byte
     * header.
     */
    private int sampleBytes = 0;

    public int writeInt32(final int val) {
        writeByte(val >> 24 & 0xFF);
        writeByte(val >> 16 & 0xFF);
        writeByte(val >> 8 & 0xFF);
        writeByte(val >> 0 & 0xFF);

        return 4;
    }

    public void writeIntLe(final int val) {
        writeByte(val >> 0 & 0xFF);
        writeByte(val >> 8 & 0xFF);
        writeByte(val >> 16 & 0xFF);
        writeByte(val >> 24 & 0xFF);
    }

    /**
     * Records a sample only when id is 0, but always moves the cursor and sampleBytes forward by
     * sz. After configure() the cursor sits at 36 (ftyp 20, free 8, mdat header 8), so samples of
     * 1000 and 500 bytes get offsets 36 and 1036 and leave the cursor at 1536. Once frameCount
     * samples are stored, the next call first sets the cursor, index and byte total back to 0.
     */
    public short addSample(final int id, final int sz) {
        if (sampleIndex >= frameCount)
            resetState();
        if (id == 0) {
            sampleSizes[sampleIndex] = sz;
            chunkOffsets[sampleIndex] = position;
            ++sampleIndex;
        }

        position += sz;
        sampleBytes += sz;

        return 0;
    }

    /**
     * Writes every byte of the string in the platform charset, so a longer string such as
     * VideoHandler goes out whole; null writes nothing.
     */
    public void writeFourCc(final String val) {
        if (val == null)
            return;

        final byte[] vl = val.getBytes();
        for (int i = 0; i < vl.length; i++) {
            writeByte(vl[i]);
        }
    }

    public int getZero() {
        return 0;
    }

    public void writeHeaders() {
        writeFtyp();
        writeFree();
        writeMdatHeader();
    }

    public void writeBytes(byte[] val) {
        for (int i = 0; i < val.length; i++) {
            writeByte(val[i]);
        }
    }

    /**
     * Keeps the low 8 bits. There is no bounds check, so the buffer size given to the constructor
     * must cover every header byte; writing past the end throws ArrayIndexOutOfBoundsException.
     */
    public void writeByte(int val) {
        buffer[position] = (byte) val;
        position += 1;
    }

    public void writeShortLe(int val) {
        writeByte(val >> 0 & 0xFF);
        writeByte(val >> 8 & 0xFF);
    }

    public void setSpsPps(byte[] sps, byte[] pps) {
        this.sps = sps;
        this.pps = pps;
    }

    /**
     * Rewinds the cursor to pos, normally the header size read before samples were added, and
     * rebuilds the headers from there, so moov starts at pos.
     */
    public void seekTo(int pos) {
        position = pos;
        rewriteHeaders();
    }

    /**
     * Needs setSpsPps() first, because it reads both arrays. It writes exactly one SPS and one
     * PPS, each preceded by its 16-bit length.
     */
    public int writeAvcC() {
        final int initPos = position;
        writeInt32(0);
        writeFourCc("avcC");

        writeByte(1);
        writeByte(0x42);
        writeByte(0xE0);
        writeByte(0x14);
        writeByte(0xFF);

        writeByte(0xE1);
        writeShort(sps.length);

        System.arraycopy(sps, 0, buffer, position, sps.length);
        position += sps.length;

        writeByte(1);
        writeShort(pps.length);

        System.arraycopy(pps, 0, buffer, position, pps.length);
        position += pps.length;

        return finishBox(initPos);
    }

    /**
     * Writes the visual sample entry: width and height as 16-bit values, then a compressor name of
     * 32 zero bytes, then the nested avcC box before finishBox() closes the entry.
     */
    public int writeAvc1() {
        final int initPos = position;
        writeInt32(0);
        writeFourCc("avc1");
        writeInt32(0);
        writeShort(0);
        writeShort(1);
        writeShort(0);
        writeShort(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeShort((short) width);
        writeShort((short) height);
        writeInt32(0x480000);
        writeInt32(0x480000);
        writeInt32(0);
        writeShort(1);
        // 32-byte compressor name, left empty
        byte[] compressorName = new byte[32];
        writeByte(0);
        System.arraycopy(compressorName, 0, buffer, position, 31);
        position += 31;
        writeShort(24);
        writeShort(0xFFFF);
        writeAvcC();
        return finishBox(initPos);
    }

    /**
     * Needs setDecoderConfig() first. Each descriptor length byte is decoderConfig.length plus a
     * fixed amount, so the lengths grow with the config.
     */
    private int writeEsds() {
        final int start = position;
        writeInt32(0);
        writeFourCc("esds");
        writeInt32(0);

        writeByte(3);
        writeUint16(0x808080);
        writeByte(decoderConfig.length + 32);
        writeUint16(0);
        writeByte(4);
        writeUint16(0x808080);
        writeByte(decoderConfig.length + 18);
        writeByte(0x20);
        writeByte(0x11);
        writeUint16(0);
        writeInt32(0);
        writeInt32(0);

        writeByte(5);
        writeUint16(0x808080);
        writeByte(decoderConfig.length);

        System.arraycopy(decoderConfig, 0, buffer, position, decoderConfig.length);
        position += decoderConfig.length;

        writeInt32(0x06808080);
        writeShort(258);
        return finishBox(start);
    }

    public int writeFree() {
        writeInt32(8);
        writeFourCc("free");
        return 8;
    }

    public void writeMdatHeader() {
        mdatOffset = position;
        writeInt32(0);
        writeFourCc("mdat");
    }

    public int writeFtyp() {
        final int start = position;
        writeInt32(0);
        writeFourCc("ftyp");
        writeFourCc("isom");
        writeInt32(512);
        writeFourCc("mp41");
        return finishBox(start);
    }

    /**
     * The size is the distance from start to the cursor. A box written from 100 up to 180 gets 80
     * in its first word, and the cursor returns to 180 afterwards.
     */
    public int finishBox(int start) {
        int pos = position;
        int size = pos - start;

        position = start;
        writeInt32(size);
        position = pos;

        return size;
    }

    /**
     * Timescale is frameRate and duration is frameCount, so each frame is one time unit; 30 frames
     * at rate 5 give 6 seconds. The 108 written first is overwritten by the measured size.
     */
    public int writeMvhd() {
        final int start = position;
        writeInt32(108);
        writeFourCc("mvhd");
        writeByte(0);
        writeUint16(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(frameRate);
        writeInt32(frameCount);

        writeInt32(0x10000);
        writeShort(0x100);
        writeShort(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0x10000);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0x10000);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0x40000000);

        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);

        writeInt32(2);
        return finishBox(start);
    }

    /**
     * Writes iods only on the mp4v path. It reads the same Mp4Recorder.useAvc flag as writeStsd(),
     * so within one call the box set and the sample entry agree.
     */
    public int writeMoov() {
        final int start = position;
        writeInt32(0);
        writeFourCc("moov");
        writeMvhd();
        if (!Mp4Recorder.useAvc) {
            writeIods();
        }
        writeTrak();
        return finishBox(start);
    }

    public int writeTrak() {
        final int start = position;
        writeInt32(0);
        writeFourCc("trak");
        writeTkhd();
        writeMdia();
        writeUdta();
        return finishBox(start);
    }

    /**
     * Writes its fixed size 92 up front instead of patching it. Adding or removing a field
     * therefore means changing both that constant and the return value; the same holds for mdhd,
     * vmhd, dref and smhd.
     */
    public int writeTkhd() {
        writeInt32(92);
        writeFourCc("tkhd");

        writeByte(0);

        writeUint16(0xF);
        writeInt32(0);
        writeInt32(0);
        writeInt32(1);
        writeInt32(0);
        writeInt32(frameCount);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeShort(0);
        writeShort(0);
        writeInt32(0x10000);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0x10000);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0x40000000);
        writeInt32(width * 65536);
        writeInt32(height * 65536);
        return 92;
    }

    public int writeMdia() {
        final int start = position;
        writeInt32(0);
        writeFourCc("mdia");
        writeMdhd();
        writeHdlr();
        writeMinf();
        return finishBox(start);
    }

    public int writeMdhd() {
        writeInt32(32);
        writeFourCc("mdhd");

        writeByte(0);

        writeUint16(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(frameRate);
        writeInt32(frameCount);
        writeShort(0);
        writeShort(0);
        return 32;
    }

    public int writeHdlr() {
        final int start = position;
        writeInt32(0);
        writeFourCc("hdlr");

        writeInt32(0);
        writeInt32(0);

        writeFourCc("vide");

        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeFourCc("VideoHandler");
        writeByte(0);
        return finishBox(start);
    }

    public int writeMinf() {
        final int start = position;
        writeInt32(0);
        writeFourCc("minf");
        writeVmhd();
        writeDinf();
        writeStbl();
        return finishBox(start);
    }

    public int writeVmhd() {
        writeInt32(20);
        writeFourCc("vmhd");
        writeInt32(1);
        writeInt32(0x0);
        writeInt32(0);
        return 20;
    }

    public int writeDinf() {
        final int start = position;
        writeInt32(0);
        writeFourCc("dinf");
        writeDref();
        return finishBox(start);
    }

    public int writeDref() {
        writeInt32(28);
        writeFourCc("dref");
        writeInt32(0);
        writeInt32(1);
        writeInt32(12);
        writeFourCc("url ");
        writeInt32(1);
        return 28;
    }

    public int writeStbl() {
        final int start = position;
        writeInt32(0);
        writeFourCc("stbl");
        writeStsd();
        writeStts();
        writeStss();
        writeStsc();
        writeStsz();
        writeStco();
        return finishBox(start);
    }

    public int writeStsd() {
        final int start = position;
        writeInt32(0);
        writeFourCc("stsd");
        writeInt32(0);
        writeInt32(1);
        if (Mp4Recorder.useAvc) {
            writeAvc1();
        } else {
            writeMp4vEntry();
        }
        return finishBox(start);
    }

    /**
     * Writes a single run of frameCount samples, each one time unit long, matching the timescale
     * written in mdhd.
     */
    public int writeStts() {
        final int start = position;
        writeInt32(0);
        writeFourCc("stts");
        writeInt32(0);

        writeInt32(1);

        writeInt32(frameCount);
        writeInt32(1);
        return finishBox(start);
    }

    public int writeUdta() {
        final int start = position;
        writeInt32(0);
        writeFourCc("udta");
        writeInt32(12);
        writeFourCc("name");
        writeInt32(0);
        return finishBox(start);
    }

    /**
     * Lists only sample 1 as a sync sample.
     */
    public int writeStss() {
        final int start = position;
        writeInt32(0);
        writeFourCc("stss");

        writeInt32(0);

        writeInt32(1);

        writeInt32(1);
        return finishBox(start);
    }

    /**
     * Writes one entry that puts each sample in its own chunk, which is why stco holds an offset
     * for every sample.
     */
    public int writeStsc() {
        final int start = position;
        writeInt32(0);
        writeFourCc("stsc");

        writeInt32(0);

        writeInt32(1);

        writeInt32(1);
        writeInt32(1);
        writeInt32(1);
        return finishBox(start);
    }

    /**
     * A sample size of 0 means a size follows for each sample. It writes frameCount entries, so
     * any slot never filled by addSample() goes out as 0.
     */
    public int writeStsz() {
        final int start = position;
        writeInt32(0);
        writeFourCc("stsz");

        writeInt32(0);

        writeInt32(0);

        writeInt32(frameCount);

        for (int i = 0; i < frameCount; ++i)
            writeInt32(sampleSizes[i]);

        return finishBox(start);
    }

    public int writeStco() {
        final int start = position;
        writeInt32(0);
        writeFourCc("stco");

        writeInt32(0);
        writeInt32(frameCount);

        for (int i = 0; i < frameCount; ++i)
            writeInt32(chunkOffsets[i]);

        return finishBox(start);
    }

    public void writeUInt24(int v) {
        writeShortLe(v & 0xFFFF);
        writeByte(v >> 16);
    }

    public int writeSmhd() {
        writeInt32(16);
        writeFourCc("smhd");
        writeInt32(0);
        writeInt32(0);
        return 16;
    }

    /**
     * Clears the cursor and sample counters but leaves the tables and buffer contents alone; later
     * writes overwrite them.
     */
    public void resetState() {
        sampleBytes = 0;
        position = 0;
        sampleIndex = 0;
    }

    public void setDecoderConfig(byte[] d) {
        decoderConfig = d;
    }

    /**
     * Writes three big-endian bytes: writeShort(val >> 8) writes bits 16–23 and 8–15, then the low
     * byte follows. So 0x808080 gives 80 80 80.
     */
    public void writeUint16(int val) {
        writeShort(val >> 8);
        writeByte(val);
    }

    public void writeShort(int val) {
        writeByte(val >> 8);
        writeByte(val & 0xFF);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Patches the mdat size as 8 plus all sample bytes (1500 sample bytes give 1508), then writes
     * moov at the cursor and returns its size.
     */
    public int rewriteHeaders() {
        int bakPos = position;

        position = mdatOffset;
        writeInt32(8 + sampleBytes);
        position = bakPos;
        return writeMoov();
    }

    /**
     * maxFrames fixes the table length and the frame count in the headers. bufSize must hold every
     * header and moov byte, because the samples themselves are never stored here.
     */
    public Mp4Muxer(int maxFrames, int bufSize) {
        frameCount = maxFrames;
        sampleSizes = new int[frameCount];
        chunkOffsets = new int[frameCount];
        buffer = new byte[bufSize];
    }

    /**
     * Must run before addSample(). It resets the cursor and writes the 36-byte prefix, whose end
     * becomes the first sample offset.
     */
    public void configure(int frameRate, int width, int height) {
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        resetState();
        writeHeaders();
    }

    private void writeIods() {
        writeInt32(24);
        writeFourCc("iods");
        writeInt32(0);
        writeInt32(0x10808080);
        writeByte(7);
        writeInt32(0x4FFFFF);
        writeUint16(0xFF5FF);
    }

    /**
     * Uses the same visual sample entry layout as writeAvc1(), but ends with an esds box instead
     * of avcC.
     */
    private int writeMp4vEntry() {
        final int initPos = position;
        writeInt32(0);
        writeFourCc("mp4v");
        writeInt32(0);
        writeShort(0);
        writeShort(1);
        writeShort(0);
        writeShort(0);
        writeInt32(0);
        writeInt32(0);
        writeInt32(0);
        writeShort(width);
        writeShort((short) height);
        writeInt32(0x480000);
        writeInt32(0x480000);
        writeInt32(0);
        writeShort(1);
        // 32-byte compressor name, left empty
        byte[] compressorName = new byte[32];
        writeByte(0);
        System.arraycopy(compressorName, 0, buffer, position, 31);
        position += 31;
        writeShort(24);
        writeShort(0xFFFF);
        writeEsds();
        return finishBox(initPos);
    }
}
