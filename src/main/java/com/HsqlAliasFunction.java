/*
 * Static functions that turn one job record's counts, paper sizes and option strings into derived
 * totals: print, duplex, colour, mono and size counts, a money charge, staple counts, and sheets
 * saved or still savable. Most count functions return 0 when layout is null. printChargeCommon
 * adds three printCharge results, one per colour class, to a stapleCharge that relies on
 * staplerCount. The PS7R variants apply similar rules to fewer inputs: colour is keyed on the
 * string "4" and imposition is ignored.
 */
package com;

public class HsqlAliasFunction

{

	/**
	 * page_count is unused and layout only gates the null case, so the result is print_count
	 * unchanged; copy, print, savedPaperCount and canSavePaperCount all build on it.
	 */
	public static long printCount(long print_count, long page_count, String layout){
		if(layout == null){
			return 0;
		}
		return print_count;
	}
	
	public static long duplexCount(long print_count, long page_count, String layout){
		if(layout == null){
			return 0;
		}
		// A one-page job counts 0 even in Duplex: print_count 10 with page_count 1 gives 0, with
		// page_count 2 gives 10.
		if(layout.equals("Duplex") && page_count>1)
			return print_count;
		else
			return 0;
	}
	
	/**
	 * colorCount, monoCount and singleColorCount each add that class's A4 and B4 counts;
	 * page_count is ignored.
	 */
	public static long colorCount(long color_b4_count, long color_a4_count, long page_count, String layout){
		if(layout == null){
			return 0;
		}
		return color_a4_count + color_b4_count;
	}
	
	public static long monoCount(long sign_b4_count, long sign_a4_count, long page_count, String layout){
		if(layout == null){
			return 0;
		}
		return sign_a4_count + sign_b4_count;
	}
	
	public static long singleColorCount(long single_b4_count, long single_a4_count, long page_count, String layout){
		if(layout == null){
			return 0;
		}
		return single_a4_count + single_b4_count;
	}
	
	/**
	 * Sums the A4 count of all three colour classes; largeSizeCount below does the same for B4.
	 */
	public static long smallSizeCount(long color_a4_count, long sign_a4_count, long single_a4_count, long page_count, String layout){
		if(layout == null){
			return 0;
		}
		return color_a4_count + sign_a4_count + single_a4_count;
	}
	
	public static long largeSizeCount(long color_b4_count, long sign_b4_count, long single_b4_count, long page_count, String layout){
		if(layout == null){
			return 0;
		}
		return color_b4_count + sign_b4_count + single_b4_count;
	}
	
	/**
	 * A charge of -1 marks an unset price and is counted as 0.
	 */
	private static double getCharge(double charge){
		if(charge != -1)
			return charge;
		else
			return 0;
	}

	public static double printChargeCommon (String color, String paperType, long page_count, String layout, 
			long sign_a4_count, long sign_b4_count, double sign_a4_charge, double sign_b4_charge, double sign_a4_high_charge, double sign_b4_high_charge, 
			long single_a4_count, long single_b4_count, double single_a4_charge, double single_b4_charge, double single_a4_high_charge, double single_b4_high_charge, 
			long color_a4_count, long color_b4_count, double color_a4_charge, double color_b4_charge, double color_a4_high_charge, double color_b4_high_charge, 
			long print_count, String stapler, String booklet, int output_volume, double charge_staple)
	{
		// The -1 check comes before the null colour check, so an unset colour B4 price returns -1
		// even when color is null; a null color otherwise gives 0.
		if(color_b4_charge == -1)
			return -1;
		
		double dResult = 0;
		if(color == null)
			return dResult;
				
		dResult += printCharge(paperType, page_count, layout, color_a4_count, color_b4_count, color_a4_charge, color_b4_charge, color_a4_high_charge, color_b4_high_charge);
		dResult += printCharge(paperType, page_count, layout, sign_a4_count, sign_b4_count, sign_a4_charge, sign_b4_charge, sign_a4_high_charge, sign_b4_high_charge);
		dResult += printCharge(paperType, page_count, layout, single_a4_count, single_b4_count, single_a4_charge, single_b4_charge, single_a4_high_charge, single_b4_high_charge);
			
		dResult += stapleCharge(print_count, stapler , booklet, output_volume, charge_staple, page_count);

		return dResult;
	}

	/**
	 * Returns 0 when the B4 price is -1, layout is null or paperType is null. "Standard paper" and
	 * "Plain (premium)" use the normal prices and any other paper type uses the high-grammage
	 * prices; for example 2 B4 at 10 plus 3 A4 at 5 gives 35.
	 */
	private static double printCharge(String paperType, long page_count, String layout, long a4_count,
            long b4_count, double a4_charge, double b4_charge, double a4_high_charge, double b4_high_charge) {
		double dResult = 0;
		if(b4_charge == -1 || layout == null)
			return 0;
		
		if( paperType != null)
	    {
	        if( paperType.equals("Standard paper") ||
	            paperType.equals("Plain (premium)") )
	        {
	            // standard
	        	dResult = b4_count * b4_charge
	 	            + a4_count * a4_charge;
	        }
	        else
	        {
	            // high grammage
	        	dResult = b4_count * b4_high_charge
	 	            + a4_count * a4_high_charge;
	        }
	    }
		
        return dResult;
	}

    private static double stapleCharge(long print_count, String stapler, String booklet, int output_volume, double charge_staple, long page_count) {
    	
    	// Turns an unset (-1) staple price into 0 so it adds nothing to the total.
    	charge_staple = getCharge(charge_staple);	
	    long stapler_count = staplerCount(print_count, output_volume, stapler, booklet, page_count);
	    	    
	    return stapler_count * charge_staple;
    }
	
	/**
	 * Only the exact value "Booklet" counts; null or any other pagination gives 0.
	 */
	public static long bookletCount(String pagination, long print_count) {

		if(pagination == null || !pagination.equals("Booklet"))
			return 0;
		else
			return print_count;
	}
	
	public static long staplerCount(long print_count, int output_volume, String stapler, String booklet, long page_count) {
		if(print_count <= 0)
			return 0;
		else {
		    // Stapler settings win over booklet: with output_volume 5, "1 position" gives 5 and "2
		    // positions" gives 10. Only when neither matches, or page_count is below 1, is "fold
		    // and staple" checked, also giving 2 * output_volume.
		    if( stapler != null && stapler.equals("1 position") && page_count >=1)	/*1 position*/
			    return output_volume;
		    else if( stapler != null && stapler.equals("2 positions") && page_count >=1)	/*2 positions*/
			    return 2*output_volume; 
		    if( booklet != null && booklet.equals("fold and staple") )		/*Booklet fold and staple*/
			    return 2*output_volume;
		}
	
		return 0;    
	}
	
	public static long savedPaperCount(long print_count, long output_volume, String imposition, long page_count, String layout, int savedPapersItem) {

		// Single-page jobs, null inputs, non-positive print counts and plain simplex without
		// imposition cannot save paper.
		if (print_count <= 0 || page_count <= 1 || layout == null	|| imposition == null) {
			return 0;
		}

		if (imposition.equals("Off")
				&& layout.equals("Simplex")) {
			return 0;
		}

		long dResult = 0;
		// Pages produced minus sheets printed: page_count 4, output_volume 10, print_count 20
		// gives 20 sheets saved.
		long dupCutCount = page_count * output_volume - printCount(print_count, page_count, layout);
		boolean isDuplex = layout.equals("Duplex");
		// Both spellings of the multi-up imposition are accepted.
		boolean isNup = imposition.equals("Multi-up(Multi page)") || imposition.equals("Multi-up(Multi-page)");
		boolean isBooklet=imposition.equals("Booklet");
		
		// The item selects which combination is credited: 1 is Duplex with multi-up; 2 is Duplex
		// with neither booklet nor multi-up; 3 is multi-up with a non-Duplex layout; 4 is Duplex
		// booklet; 5 is Duplex or multi-up. Any other item gives 0.
		switch (savedPapersItem){
			case 1: 
				if (isDuplex){
					if (isNup){
						dResult = dupCutCount;
					}
				}
				break;
			case 2:
				if (isDuplex){
					if (!isBooklet){
						if (!isNup){
							dResult = dupCutCount;
						}
					}
				}
				break;
			case 3:
				if (!isDuplex){
					if (isNup){
						dResult = dupCutCount;
					}
				}			
				break;
			case 4:
				if (isDuplex){
					if (isBooklet){
						dResult = dupCutCount;
					}
				}		
				break;
			case 5:
				if ( isDuplex || isNup){
					dResult = dupCutCount;
				}
				break;
			default:
				break;
		}

		return dResult;
	}
	
	public static long canSavePaperCount(long print_count, long output_volume, String imposition, long page_count, String layout,int canSavePapersItem) {
		if (print_count <= 0)
			return 0;
		
		long dResult = 0;
		// Savings are estimated only for a plain Simplex job of more than one page.
		if (imposition !=null && imposition.equals("Off") && layout !=null && layout.equals("Simplex") && page_count>1){
			switch (canSavePapersItem){
				case 2:
					// Items 2 and 3 assume two pages per sheet, (page_count+1)/2 being the
					// rounded-up sheet count; items 1 and 4 assume four. Example: print_count 50,
					// page_count 5, output_volume 10 gives 50-30=20 for item 2 and 50-20=30 for
					// item 1.
					dResult = printCount(print_count, page_count, layout) - (page_count+1)/2*output_volume;
					break;
				case 3:
					dResult = printCount(print_count, page_count, layout) - (page_count+1)/2*output_volume;	
					break;
				case 1:
					dResult = printCount(print_count, page_count, layout) - (page_count+3)/4*output_volume;
					break;
				case 4:
					dResult = printCount(print_count, page_count, layout) - (page_count+3)/4*output_volume;
					break;
				default:
					break;
			}
		}
		
		// Negative estimates are clamped to 0.
		if(dResult < 0)
			dResult = 0;
		return dResult;
	}
	
	public static double limitDegree(long print_count, int top_print_number, long page_count, String layout){
		
		// print_count is cast to double first, so the percentage keeps its fraction: 250 of 1000
		// gives 25.0. With top_print_number 0 the result is Infinity, or NaN when print_count is
		// also 0; page_count and layout are unused.
		return (double) print_count*100/top_print_number;
	}
	
	public static long copy(String job_kind, long print_count, long page_count, String layout) {

		// Counts the job only when job_kind is exactly "Copy"; print below does the same for
		// "Print".
		if (job_kind == null || !job_kind.equals("Copy")) {
			return 0;
		}

		return printCount(print_count, page_count, layout);
	}

	public static long print(String job_kind, long print_count, long page_count, String layout) {

		if (job_kind == null || !job_kind.equals("Print")) {
			return 0;
		}

		return printCount(print_count, page_count, layout);
	}
	
	public static long printCountForPS7R(long print_count){
		return print_count;
	}
	
	public static long duplexCountForPS7R(long print_count, long page_count, String layout){
		if(layout == null){
			return 0;
		}
		if(layout.equals("Duplex") && page_count>1)
			return print_count;
		else
			return 0;
	}
	
	public static long monoCountForPS7R(long print_count, String color){
		// A null colour counts as neither mono nor colour; any non-null value other than "4" is
		// mono.
		if(color != null && !color.equals("4"))
			return print_count;
		else
			return 0;
	}
	
	public static long colorCountForPS7R(long print_count, String color){
		if(color != null && color.equals("4"))
			return print_count;
		else
			return 0;
	}
	
	/**
	 * Uses only the normal A4 prices; the high-grammage arguments are not read and -1 prices are
	 * not special-cased.
	 */
	public static double printChargeForPS7R (long print_count, double sign_a4_charge, 
			double sign_a4_high_charge, double color_a4_charge, double color_a4_high_charge, String color )
	{
		double dResult = 0;
		if (color == null)
			return dResult;
				
		boolean isColor = color.equals("4");
		if( isColor ) {
			dResult = print_count * color_a4_charge;
		} else {
			dResult = print_count * sign_a4_charge;
		}

		return dResult;
	}

	public static long savedPaperCountForPS7R(long print_count, long output_volume, long page_count, String layout, int savedPapersItem) {
		if(print_count <= 0 || page_count <=1 || layout == null)
			return 0;
		
		if (layout.equals("Simplex"))
			return 0;
		
		long dResult = 0;
		
		// Unlike savedPaperCount, print_count is used directly rather than through printCount.
		long dupCutCount = page_count * output_volume - print_count;
		boolean isDuplex = layout.equals("Duplex");
		
		// Only items 2 and 5 credit savings, and only for Duplex; every other item gives 0.
		switch (savedPapersItem){
			case 1:
				break;
			case 2:
				if (isDuplex){
					dResult = dupCutCount;
				}	
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				if (isDuplex){
					dResult = dupCutCount;
				}
				break;
			default:
				break;
		}
		
		return dResult;

	}
	
	public static long canSavePaperCountForPS7R(long print_count, long output_volume, long page_count, String layout, int canSavePapersItem){
		if (print_count <= 0)
			return 0;
		
		long dResult = 0;
		// Only item 2 gives an estimate, using the rounded-up two-per-sheet count; results below 0
		// are clamped.
		if (layout !=null && layout.equals("Simplex") && page_count>1){
			switch (canSavePapersItem){
				case 1:
					break;
				case 2:
					dResult = print_count - (page_count+1)/2*output_volume;	
					break;
				case 3:
					break;
				case 4:
					break;
				default:
					break;
			}
		}
		
		if(dResult < 0)
			dResult = 0;
		
		return dResult;
	}
	
}
