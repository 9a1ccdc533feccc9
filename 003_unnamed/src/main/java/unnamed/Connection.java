package unnamed;

import com.evvelix.aspect.CallSignature;
import com.evvelix.aspect.ISequenceJoinPoint;

/**
 * A class that represents a Connection in memory
 *
 */
public class Connection extends FlagHolder {
	private static final long serialVersionUID = 1L;
	
	private DiagramNode source, target;
	private DiagramModel diagram;
	
	// The call or return of the trace that this connection shows
	private ISequenceJoinPoint joinPoint;
	// The call that this return closes, or the return that closes this call
	private Connection opposite;
	// The row of the connection among the shown ones
	private int rank;
	private boolean hidden, selected, flagged;
	// Whether the label shows the parameter types, and the return type
	private boolean argumentsShown = true, returnTypeShown;
	
	public Connection(DiagramNode src, DiagramNode tgt, DiagramModel dm, ISequenceJoinPoint jp) {
		source = src;
		target = tgt;
		diagram = dm;
		joinPoint = jp;
		// calls may be removed as duplicates, returns go with their call
		flagged = !jp.isReturnCall();
	}
	
	public DiagramNode getTarget() {
		return target;
	}
	
	public DiagramNode getSource() {
		return source;
	}
	public DiagramModel getDiagram() {
		return diagram;
	}

	void setSource(DiagramNode node) {
		source = node;
	}

	void setTarget(DiagramNode node) {
		target = node;
	}

	/** The join point that this connection shows */
	public ISequenceJoinPoint getJoinPoint() {
		return joinPoint;
	}

	/** The index of the join point in the trace */
	public long getIndex() {
		return joinPoint.getIndex();
	}

	public boolean isReturn() {
		return joinPoint.isReturnCall();
	}

	/** The call that this return closes, or the return that closes this call */
	public Connection getOpposite() {
		return opposite;
	}

	void setOpposite(Connection c) {
		opposite = c;
	}

	/** How often the call was made in a loop */
	public int getCallCount() {
		return joinPoint.getNumberOfTimesCalledInLoop();
	}

	/** The time the call took */
	public long getTime() {
		return joinPoint.getEndTime() - joinPoint.getStartTime();
	}

	/** The called method: the same for every call of it */
	public Object getId() {
		CallSignature s = joinPoint.getCallSignature();
		return s.getDeclaringTypeName() + '.' + s.getName() + getDescription();
	}

	/** The message: the same for the same call between the same lifelines */
	public Object getKey() {
		return source.getName() + '>' + target.getName() + '.' + getId() + isReturn();
	}

	public int getRank() {
		return rank;
	}

	void setRank(int rank) {
		this.rank = rank;
	}

	/** Class and method name */
	public String getTitle() {
		CallSignature s = joinPoint.getCallSignature();
		return CallSignature.getSimpleName(s.getDeclaringTypeName()) + '.' + s.getName();
	}

	/** The parameter types */
	public String getDescription() {
		StringBuffer sb = new StringBuffer("(");
		String[] types = joinPoint.getCallSignature().getParamTypeNames();
		for (int i = 0; types != null && i < types.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(CallSignature.getSimpleName(types[i]));
		}
		return sb.append(')').toString();
	}

	/** The label of the arrow: the method, with its parameter types and its return type where shown */
	public String getLabel() {
		String label = getTitle() + (argumentsShown ? getDescription() : "(..)");
		return returnTypeShown
			? label + " : " + CallSignature.getSimpleName(joinPoint.getCallSignature().getReturnTypeNameNative()) : label;
	}

	/** Whether the label shows the return type (true) or the parameter types (false) */
	public boolean isShown(boolean returnType) {
		return returnType ? returnTypeShown : argumentsShown;
	}

	public void setShown(boolean returnType, boolean shown) {
		if (returnType)
			returnTypeShown = shown;
		else
			argumentsShown = shown;
		firePropertyChange("label", null, null);
	}

	public String getDialogTitle() {
		return getTitle();
	}

	public String getDialogMessage() {
		return source.getName() + " -> " + target.getName() + '\n' + getTitle() + getDescription()
			+ "\nline " + joinPoint.getLineNumber() + ", thread " + joinPoint.getThreadId()
			+ "\ntime " + getTime() + ", calls " + getCallCount();
	}

	/** Only calls can be edited */
	public boolean canEdit() {
		return !isReturn();
	}

	/** A call of a lifeline to itself stays on it */
	public boolean isPinned() {
		return source == target;
	}

	/** A return may be pointed at another lifeline */
	public boolean isRedirectable() {
		return isReturn();
	}

	public boolean isMarkable() {
		return !hidden;
	}

	/** Returns are not listed in the outline */
	public boolean isExcluded() {
		return isReturn();
	}

	public boolean isFiltered() {
		return target.isHidden();
	}

	public boolean isSuppressed() {
		return source.isHidden();
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		firePropertyChange("hidden", null, null);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		firePropertyChange("selected", null, null);
	}

	/** Whether the duplicate removal may take this connection */
	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
}
