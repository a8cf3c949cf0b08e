/*
 * Static helpers for little-endian byte packing, hex printing and array copying of raw device
 * data. getInt and getLong read up to 4 or 8 bytes low byte first and return 0 for null or
 * out-of-range input, while setValue writes in that same order; getByte and reverse return new
 * arrays.
 */
package newagent;

import java.io.PrintWriter;

public class Tool{
    /**
     * Copies len bytes from offset into a new array; there is no bounds check, so a short source
     * makes System.arraycopy throw.
     */
    public static byte[] getByte(byte[] b,int offset,int len){
        byte[] rc=new byte[len];
        System.arraycopy(b,offset,rc,0,len);
        return rc;
    }
    
    public static int getInt(byte[] b,int offset,int len){
        int v=0;
        if(b==null)
            v=0;
        else if((b.length>=len) && (b.length>=(offset+len))){
            int i=0;
            // Little-endian: bytes 0x34,0x12 with len 2 give 0x1234; a len above 4 still reads
            // only four bytes, and a set top bit in the fourth makes the result negative.
            for(i=0;(i<4)&&(i<len);i++){
                v=v|(b[offset+i]&0xff)<<(8*i);
            }
        }else{
            System.err.println("getInt:bad input-array.length="+b.length+" len="+len+" offset="+offset);
            v=0;
        }
        return v;
    }
    
    public static long getLong(byte[] b,int offset,int len){
        long v=0;
        if(b==null)
            v=0;
        else if((b.length>=len) && (b.length>=(offset+len))){
            int i=0;
            for(i=0;(i<8)&&(i<len);i++){
                // The cast to long comes before the shift, so bytes 4 to 7 land in the upper half
                // instead of wrapping as an int shift would.
                v=v|(long)(b[offset+i]&0xff)<<(8*i);
            }
        }else{
            System.err.println("getInt:bad input-array.length="+b.length+" len="+len+" offset="+offset);
            v=0;
        }
        return v;
    }
    
    
    public static void printHexBytes(byte[] b,int length){
        StringBuffer sb=new StringBuffer();
        
        // Built from the last byte backward with the low nibble first, then reversed, so each byte
        // prints high nibble first in array order: 0x1A,0x2B gives 1A2B; this overload prints only
        // the first length bytes.
        for(int i=length-1;i>=0;i--){
            sb.append(Integer.toHexString(b[i] & 0xf));
            sb.append(Integer.toHexString((b[i] & 0xf0) >> 4));
        }
        sb.reverse();
        System.out.println(sb.toString().toUpperCase());
    }
    
    public static void printHexBytes(byte[] b){
        StringBuffer sb=new StringBuffer();
        
        for(int i=b.length-1;i>=0;i--){
            sb.append(Integer.toHexString(b[i] & 0xf));
            sb.append(Integer.toHexString((b[i] & 0xf0) >> 4));
        }
        sb.reverse();
        System.out.println(sb.toString().toUpperCase());
    }
    
    public static void printToFile(byte[] b,PrintWriter out){
        StringBuffer sb=new StringBuffer();
        
        // Same hex form as printHexBytes, flushed after each line.
        for(int i=b.length-1;i>=0;i--){
            sb.append(Integer.toHexString(b[i] & 0xf));
            sb.append(Integer.toHexString((b[i] & 0xf0) >> 4));
        }
        sb.reverse();
        out.println(sb.toString().toUpperCase());
        out.flush();
    }
    
    public static byte[] reverse(byte[] source){
        byte[] rc=new byte[source.length];
        for(int i=0;i<rc.length;i++){
            rc[i]=source[rc.length-i-1];
        }
        return rc;
    }
    
    /**
     * Writes the low len bytes of value, least significant first: 0x1234 with len 3 gives 34 12
     * 00.
     */
    public static void setValue(byte[] buf,long value,int offset,int len){
        for(int i=0;i<len;i++){
            buf[offset+i]=(byte)(value&0xff);
            value>>=8;
        }
    }
    
    public static void setValue(byte[] buf,int value,int offset,int len){
        for(int i=0;i<len;i++){
            buf[offset+i]=(byte)(value&0xff);
            // The shift is arithmetic, so a negative value with len above 4 fills the extra bytes
            // with 0xFF.
            value>>=8;
        }
    }
    
}
