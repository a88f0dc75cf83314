/*
 * Integer codes for IP camera stream setups, grouped in numbered blocks: stream count first, then
 * codec and resolution modes for single, dual and triple streams. Many names share a value:
 * SINGLE_H264 and DUAL_H264_JPG are both 0, and SINGLE_H264_1080 and DUAL_MPEG4_1080_MPEG4_QVGA
 * are both 3. So a code identifies a mode only together with the stream type it was chosen for.
 * Codes from different groups also cannot be mixed in one switch, since equal case labels do not
 * compile.
 */
package com.garmenix.util;

public class IPCamPrmt {
	
	/* 1.---------------------------------------------------------------*/
	public static final int SINGLE_STREAM = 0;
	/**
	 * The stream-count codes are 0, 1 and 2, in order of the number of streams.
	 */
	public static final int DUAL_STREAM = 1;
	public static final int TRIPLE_STREAM = 2;
	
	/* 2.---------------------------------------------------------------*/
	public static final int SINGLE_H264 = 0;
	public static final int SINGLE_MPEG4 = 1;
	public static final int DUAL_H264_JPG = 0;
	public static final int DUAL_MPEG4_JPG = 1;

	/**
	 * Same-valued pairs such as SINGLE_H264_D1 and SINGLE_MPEG4_D1 differ only in codec name, so
	 * the value alone does not tell H264 from MPEG4.
	 */
	public static final int SINGLE_H264_D1 = 1;					
	public static final int SINGLE_MPEG4_D1 = 1;

	
	public static final int SINGLE_H264_720 = 0;					
	public static final int SINGLE_MEGAPIXEL = 2;					
	public static final int DUAL_MPEG4_D1_MPEG4_QVGA = 2;			
	public static final int DUAL_H264_D1_H264_QVGA = 2;			
	public static final int TRIPLE_MPEG4_720_JPEG_MPEG4_QVGA = 0;	
	public static final int TRIPLE_H264_720_JPEG_H264_QVGA = 0;		
	
	public static final int SINGLE_MPEG4_720 = 0;					
	public static final int SINGLE_MEGAPIXEL_H264_2MP = 0;			
	public static final int SINGLE_H264_SXVGA = 2;				
	public static final int SINGLE_MPEG4_SXVGA = 2;
	public static final int SINGLE_H264_720MAX60 = 4;				
	public static final int SINGLE_MPEG4_720MAX60 = 4;
	public static final int SINGLE_MEGAPIXEL_H264_3MP = 2;





	public static final int SINGLE_MEGAPIXEL_H264_5MP = 4;
	
	/* 3.---------------------------------------------------------------*/
	public static final int DUAL_H264 = 2;
	/**
	 * These three, 2, 3 and 4, are distinct from each other, unlike the paired constants that
	 * follow.
	 */
	public static final int DUAL_MPEG4 = 3;
	public static final int DUAL_H264_MPEG4 = 4;
	public static final int DUAL_MPEG4_720_JPEG_VGA = 0;			
	public static final int DUAL_H264_720_JPEG_VGA = 0;				

	public static final int DUAL_MPEG4_720_MPEG4_QVGA = 0;			
	public static final int DUAL_H264_720_H264_QVGA = 0;			
	public static final int DUAL_H264_720_H264_CIF = 1;
	public static final int SINGLE_MEGAPIXEL_JPG_5MP = 5;
	public static final int SINGLE_MEGAPIXEL_JPG_2MP = 1;


	public static final int SINGLE_MEGAPIXEL_JPG_3MP = 3;
	public static final int SINGLE_H264_1080 = 3;
	public static final int SINGLE_MPEG4_1080 = 3;
	

	public static final int DUAL_MPEG4_D1_JPEG_D1 = 1;		
	public static final int DUAL_H264_D1_JPEG_D1 = 1;			
	public static final int DUAL_MPEG4_D1_MPEG4_D1 = 1;			
	public static final int DUAL_H264_D1_MPEG4_D1 = 1;			

	public static final int DUAL_MPEG4_1080_MPEG4_QVGA = 3;		
	public static final int DUAL_H264_1080_H264_QVGA = 3;			

	
	public static final int DUAL_MPEG4_720_JPEG_720 = 2;	
	public static final int DUAL_H264_720_JPEG_720 = 2;			

	
	public static final int DUAL_H264_1080_H264_CIF = 4;			
	public static final int DUAL_H264_1080_H264_VGA = 5;			
	
	/* 4.---------------------------------------------------------------*/
	public static final int TRIPLE_DUAL_H264_JPG = 0;
	/**
	 * Block 4 reuses 0 and 1 in the same way as DUAL_H264_JPG and DUAL_MPEG4_JPG in block 2.
	 */
	public static final int TRIPLE_DUAL_MPEG4_JPG = 1;
	
}
