/*
 * Walks a run of messages in seiBuffer. For each one it takes a type and a size through two
 * readPayloadSize calls, then checks the type, the size and the header values read next. Messages
 * that pass go to handleCaptionData, which calls d and then c on every output with ccByteCount and
 * timeUs. After each message J is called with the position worked out before the checks, whatever
 * the handler did.
 */
package media.cea;

import z1.k_2;
import z1.q_2;

public final class CeaUtil
{
    public static void parseSeiMessages(long timeUs, q_2 seiBuffer, d1.q_2[] outputs)
    {
        while (seiBuffer.a() > 1) {
            int payloadType = readPayloadSize(seiBuffer);
            int payloadSize = readPayloadSize(seiBuffer);
            int nextPayloadPosition = seiBuffer.c() + payloadSize;
            boolean processCaptionData = false;
            if (payloadSize == -1 || payloadSize > seiBuffer.a()) {
                k_2.f("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                // A size of -1 or one above a() replaces the target with d(); the loop then runs
                // again only while a() stays above 1.
                nextPayloadPosition = seiBuffer.d();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.w();
                int providerCode = seiBuffer.C();
                int userIdentifier = 0;
                if (providerCode == 49) {
                    userIdentifier = seiBuffer.h();
                }
                int userDataTypeCode = seiBuffer.w();
                if (providerCode == 47) {
                    seiBuffer.K(1);
                }

                boolean messageIsSupportedCaption =
                        (countryCode == 181
                                && (providerCode == 49 || providerCode == 47)
                                && userDataTypeCode == 3);
                if (providerCode == 49) {
                    // Provider 49 also needs a matching 32-bit user identifier.
                    messageIsSupportedCaption &= userIdentifier == 0x47413934;
                }
                if (messageIsSupportedCaption) {
                    processCaptionData = true;
                }
            }
            if (processCaptionData) {
                handleCaptionData(timeUs, seiBuffer, outputs);
            }
            seiBuffer.J(nextPayloadPosition);
        }
    }

    public static void handleCaptionData(
            long timeUs, q_2 seiBuffer, d1.q_2[] outputs) {
        final int ccDataHeader = seiBuffer.w();
        final boolean processCcData = (ccDataHeader & 0x40) != 0;
        if (!processCcData) {
            return;
        }

        // Example: header 0x45 has bit 0x40 set and low five bits equal to 5, so ccByteCount is 15
        // and a() must be at least 16.
        final int ccDataCount = (ccDataHeader & 0x1f );
        int ccByteCount = ccDataCount * 3;
        if (seiBuffer.a() < ccByteCount + 1) {
            k_2.f("CeaUtil", "Skipping caption data with truncated cc_data.");
            return;
        }
        // The +1 in the check above covers this K(1) call.
        seiBuffer.K(1);

        // Every output reads the same caption bytes from the same start position.
        int position = seiBuffer.c();
        for (d1.q_2 output : outputs) {
            seiBuffer.J(position);
            output.d(seiBuffer, ccByteCount);
            output.c(timeUs, 1, ccByteCount, 0, null);
        }
    }

    private static int readPayloadSize(q_2 seiBuffer) {
        int payloadSize = 0;
        int b;
        do {
            if (seiBuffer.a() == 0) {
                return -1;
            }
            // Adds each value and continues while it is 0xFF. For example, values 0xFF, 0xFF, 5
            // give 515, and a() reaching 0 first gives -1.
            b = seiBuffer.w();
            payloadSize += b;
        } while (b == 0xFF);
        return payloadSize;
    }
}
