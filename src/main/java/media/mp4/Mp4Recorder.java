/*
 * Records an encoded video stream to MP4 in two passes. open() starts a raw file, and writeFrame()
 * converts each buffer from start codes to length prefixes, appends it and records its size. mux()
 * closes that file and has Mp4Muxer write the headers, then copies the raw data after them and
 * appends moov. The static useAvc flag, also read by Mp4Muxer, chooses between avc1 and mp4v. sps
 * and pps are captured while the frames are written.
 */
package media.mp4;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Mp4Recorder {
	public static boolean useAvc = true;
	
	public FileOutputStream output;
	public byte[] sps;
	public byte[] pps;
	public byte[] decoderConfig;

	public int width = 352;
	public int height = 288;
	public int frameRate = 5;
	public String outputPath;
	public List<Integer> sampleSizes;
	public Mp4Muxer muxer;

	public Mp4Recorder() {
		sampleSizes = new ArrayList<Integer>();
	}

	public boolean setVideoParams(int width, int height, int frameRate) {
		this.width = width;
		this.height = height;
		this.frameRate = frameRate;
		return true;
	}

	/**
	 * Writes the MP4 header, copies the raw stream from the temporary file,
	 * then appends the moov box.
	 */
	public boolean mux(String outputPath) {
		// The parameter outputPath is the final file, while the field with the same name holds the
		// raw input; the local output likewise hides the field.
		try {
			output.close();
			File input = new File(this.outputPath);
			if(!input.exists())
				return false;
			DataOutputStream output = new DataOutputStream(
					new FileOutputStream(outputPath));
			FileInputStream in = new FileInputStream(input);
			// Sizes the header buffer as 10 KB for the fixed boxes plus 8 bytes per sample,
			// because stsz and stco each take 4 bytes per sample.
			muxer = new Mp4Muxer(sampleSizes.size(),
					10 * 1024 + 8 * sampleSizes.size());
			muxer.configure(frameRate, width, height);
			if (useAvc) 
				muxer.setSpsPps(sps, pps);
			else
				muxer.setDecoderConfig(decoderConfig);
			// Read before any sample is added, so this is the end of the 36-byte prefix and the
			// offset the first raw byte will have in the output.
			int headerSize = getHeaderSize();
			for (int i = 0; i < sampleSizes.size(); i++) {
				muxer.addSample(0, sampleSizes.get(i));
			}
			// The prefix goes out first, the raw bytes next, and buffer[headerSize..end) holding
			// moov last, so the offsets recorded in stco match the file.
			muxer.seekTo(headerSize);
			int readLen;
			output.write(getHeaderBytes(), 0, headerSize);
			output.flush();
			byte[] buffer;
			try {
				buffer = new byte[256 * 1024];
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return false;
			}
			while ((readLen = in.read(buffer)) != -1) {
				output.write(buffer, 0, readLen);
				output.flush();
			}
			in.close();
			input.delete();
			output.write(getHeaderBytes(), headerSize, getHeaderSize()
					- headerSize);
			output.flush();
			output.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public byte[] getHeaderBytes() {
		return muxer.getBuffer();
	}

	public int getHeaderSize() {
		return muxer.getPosition();
	}

	public int getSampleCount() {
		return sampleSizes.size();
	}

	/**
	 * Replaces the 4-byte start codes of SEI, SPS, PPS, IDR and slice NAL units
	 * with big-endian lengths, keeping copies of the SPS and PPS.
	 */
	public byte[] toLengthPrefixed(byte[] buf, int from, int bufferInfoSize) {
		int pos = from;
		while (pos + 4 < bufferInfoSize) {
			// Assumes a 4-byte start code at pos and takes the NAL type from the low 5 bits of the
			// next byte. The value from ByteUtils.findStartCodeDistance both overwrites the start
			// code and steps to the next unit. Types 7 and 8 also keep copies in sps and pps, and
			// any other type stops the walk.
			int rawNalLen = 0x1F & buf[pos + 4];
			if (rawNalLen == 6) {
				int dist = ByteUtils.findStartCodeDistance(buf, pos + 4);
				byte[] lenPrefix = ByteUtils.intToBytesBe(dist);
				for (int i = 0; i < 4; i++) {
					buf[pos + i] = lenPrefix[i];
				}
				pos += 4 + dist;
			} else if (rawNalLen == 7) {
				int dist = ByteUtils.findStartCodeDistance(buf, pos + 4);
				sps = new byte[dist];
				System.arraycopy(buf, pos + 4, sps, 0, dist);

				byte[] lenPrefix = ByteUtils.intToBytesBe(dist);
				for (int i = 0; i < 4; i++) {
					buf[pos + i] = lenPrefix[i];
				}
				pos += 4 + dist;
			} else if (rawNalLen == 8) {
				int dist = ByteUtils.findStartCodeDistance(buf, pos + 4);
				pps = new byte[dist];
				System.arraycopy(buf, pos + 4, pps, 0, dist);
				byte[] lenPrefix = ByteUtils.intToBytesBe(dist);
				for (int i = 0; i < 4; i++)
					buf[pos + i] = lenPrefix[i];
				pos += 4 + dist;
			} else if (rawNalLen == 5) {
				int dist = ByteUtils.findStartCodeDistance(buf, pos + 4);
				byte[] lenPrefix = ByteUtils.intToBytesBe(dist);
				for (int i = 0; i < 4; i++)
					buf[pos + i] = lenPrefix[i];
				pos += 4 + dist;
			} else if (rawNalLen == 1) {
				int dist = ByteUtils.findStartCodeDistance(buf, pos + 4);
				byte[] lenPrefix = ByteUtils.intToBytesBe(dist);
				for (int i = 0; i < 4; i++)
					buf[pos + i] = lenPrefix[i];
				pos += 4 + dist;
			} else
				break;
		}
		// With a nonzero from, the bytes before the first start code are dropped by copying into a
		// new array; otherwise buf comes back changed in place.
		if (from > 0) {
			byte[] ret = new byte[bufferInfoSize - from];
			System.arraycopy(buf, from, ret, 0, bufferInfoSize - from);
			return ret;
		}
		return buf;
	}
	
	/**
	 * Replaces each 00 00 00 01 start code with the big-endian length
	 * of the NAL unit that follows it.
	 */
	public byte[] convertStartCodes(byte[] buf, int bufferInfoSize) {
		int from = ByteUtils.findNextNalStart(buf);
		int pos = from;
		int currentOff = 0;
		// Each start code found writes the previous unit's length over the previous start code.
		// For 00 00 00 01, 10 bytes, 00 00 00 01, 6 bytes and a size of 24: the code at 14 writes
		// 10 at 0, then after the loop 24 − 14 − 4 = 6 goes at 14.
		while (pos + 4 <= bufferInfoSize) {
			int b1 = buf[pos];
			int b2 = buf[pos + 1];
			int b3 = buf[pos + 2];
			int b4 = buf[pos + 3];
			if (b1 == 0 && b2 == 0 && b3 == 0 && b4 == 1) {
				if(pos > 0) {
					byte[] lenBuf = ByteUtils.intToBytesBe(pos - currentOff - 4);
					for (int i = 0; i < 4; i++) {
						buf[currentOff + i] = lenBuf[i];
					}
				} else
					pos = currentOff;
				currentOff = pos;
				pos += 4;
			} else
				pos++;
		}
		byte[] lenBuf = ByteUtils.intToBytesBe(bufferInfoSize - currentOff - 4);
		for (int i = 0; i < 4; i++) {
			buf[currentOff + i] = lenBuf[i];
		}
		if (from > 0) {
			byte[] ret = new byte[bufferInfoSize - from];
			System.arraycopy(buf, from, ret, 0, bufferInfoSize - from);
			return ret;
		}
		return buf;
	}
	
	/**
	 * Deletes any file already at the path, then opens it for appending, so each recording starts
	 * empty.
	 */
	public boolean open(int width, int height, int frameRate, String outputPath) {
		this.width = width;
		this.height = height;
		this.frameRate = frameRate;
		this.outputPath = outputPath;
		File file = new File(this.outputPath);
		if (file.exists()) {
			file.delete();
		}
		try {
			output = new FileOutputStream(this.outputPath, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Chooses the path by the first NAL type. Buffers starting with SEI, SPS, PPS or IDR go
	 * through toLengthPrefixed, which also captures sps and pps; all others go through
	 * convertStartCodes. The whole converted buffer becomes one sample in the MP4 tables.
	 */
	public void writeFrame(byte[] buf) throws IOException {
        Packet packet = new Packet();
		int offset = ByteUtils.findNextNalStart(buf);
		int nalType = 0x1F & buf[offset + 4];
		if(nalType == 7 || nalType == 8 || nalType == 5 || nalType == 6) {
	        packet.flags = 0;
			packet.data = toLengthPrefixed(buf, offset, buf.length);
		} else {
	        packet.flags = 1;
			packet.data = convertStartCodes(buf, buf.length);
		}
        output.write(packet.data);
        output.flush();
        sampleSizes.add(packet.data.length);
	}
}
