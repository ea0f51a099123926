/*
 * Holds one value with a mark flag that only ever turns on, and supplies an arctangent that
 * reduces its argument to a small range before applying a rational approximation.
 */
package unnamed;

public class ArcHolder
{
	private Object val;
	
	private boolean marked;
	public ArcHolder(Object val)
	{
		this.val=val;
		
	}
	public ArcHolder(Object val,int pair)
	{
		this.val=val;
	}
	public ArcHolder(Object val,int vertNo,int weight)
	{
		this.val=val;
	}
	public ArcHolder(Shape shape,Actor head,int vert1,int vert2)
	{
		this.val=shape;
	}
	public final Object getValue()
	{
		return this.val;
	}
	public final Shape asShape()
	{
		// Returns null rather than throwing a cast error when the held value is not a Shape.
		return (Shape) ((val instanceof Shape) ? val : null);
	}
	/**
	 * No method here clears the mark once it is set.
	 */
	public final void mark()
	{
		marked=true;
	}
	public final boolean isMarked()
	{
		return marked;
	}
	/**
	 * Rational function in a² multiplied by a, so the result is odd in a; its only callers are the
	 * reduced branches of atanReduced.
	 */
	private static double atanSer(double a) {
		double a2 = a * a;
		double p = ((((a2 * 16.15364129822302) + 268.42548195503974) * a2+ 1153.029351540485) * a2+ 1780.406316433197) * a2+ 896.7859740366387;
		double q = ((((a2 +58.95697050844462) * a2+536.2653740312153) * a2+1666.7838148816338) * a2+2079.33497444541) * a2+896.7859740366387;
		
		return a * (p / q);
	}
	public static double atan(double a)
	{
		// Odd symmetry means atanReduced only ever sees a non-negative argument; an input of zero
		// takes the else branch and still yields zero.
		if (a > 0.0)
		{
			return atanReduced(a);
		}
		else
		{
			return -atanReduced(-a);
		}
	}
	private static double atanReduced(double a)
	{
		// Three ranges: small a goes straight to atanSer, large a uses atan(a) = π/2 − atan(1/a),
		// and the middle uses atan(a) = π/4 + atan((a−1)/(a+1)); for example a = 1 gives π/4 +
		// atanSer(0) = π/4.
		if (a < 0.41421356237309503) 
		{
			return atanSer(a);
		}
		else if (a > 2.414213562373095)
		{
			return Math.PI/2 - atanSer(1/a);
		}
		else
		{		
			return Math.PI/4 + atanSer((a-1)/(a+1));
		}
	}

	public ArcHolder()
	{
	}
}
