/*
 * Builds a GEF editor with two linked viewers over one DiagramModel, a palette viewer and the main
 * diagram viewer, placed in a ScrollableComposite whose two canvases scroll together.
 * createPartControl makes the palette viewer first because configureGraphicalViewer, reached
 * through createGraphicalViewer, wires it up. There each part factory's view model is pointed at
 * the other viewer, and both viewers share the edit domain, context menu and key handler.
 * createActions registers the selection-driven actions that selectionChanged keeps updated. The
 * static mode field changes key handling, contents, selection, outline lookup and property-sheet
 * reuse for every instance at once.
 */
package unnamed;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.views.contentoutline.ContentOutline;

public class StringActionSourceEditor extends GraphicalEditor {
	
	/**
	 * Filled by decodeStrings during class initialization: the main viewer's name, the palette
	 * viewer's name and the class name looked up by getAdapter.
	 */
	private static String[] strings;
	
	static {
		decodeStrings();
	}
	
	private LightweightGraphicalViewer paletteViewer;
	private DiagramModel diagramModel;
	private ViewerSynchronizer synchronizer;
	private OutlinePage outlinePage;
	private Popup propertySheet;
	private KeyHandler keyHandler;
	
	/**
	 * Static, so every editor instance reads the same value; 0 selects the full behaviour and any
	 * other value the reduced paths below.
	 */
	public static int mode = 0;
	
	public StringActionSourceEditor(DiagramModel diagramModel, ViewerSynchronizer synchronizer){
	
		ToolEditDomain editDomain = new ToolEditDomain(this);
		// The tool is set before the domain is attached, so the first viewer created already works
		// with it.
		editDomain.setActiveTool(new NoMarqueeTool(this));
		setEditDomain(editDomain);
		this.diagramModel = diagramModel;
		this.synchronizer = synchronizer;
	}
	
	protected DefaultEditDomain getEditDomain(){
		return super.getEditDomain();
	}
	
	protected void createPaletteViewer(Composite parent){
		
		paletteViewer = new LightweightGraphicalViewer(strings[1]);
		paletteViewer.createControl(parent);
		
		paletteViewer.getControl().setBackground(ColorConstants.listBackground);
		// Sharing the editor's edit domain makes commands from both viewers land on the same
		// command stack, so undo and redo cover both.
		paletteViewer.setEditDomain(getEditDomain());
	}
	
	protected void createGraphicalViewer(Composite parent){

		GraphicalViewer viewer = new LightweightGraphicalViewer(strings[0]);
		viewer.createControl(parent);
		// setGraphicalViewer must come first, because configureGraphicalViewer and
		// initializeGraphicalViewer read the viewer back through getGraphicalViewer.
		setGraphicalViewer(viewer);
		configureGraphicalViewer();
		hookGraphicalViewer();
		initializeGraphicalViewer();
	}
	
	public void createPartControl(Composite parent) {
		
		ScrollableComposite composite = new ScrollableComposite(parent, SWT.V_SCROLL);
		// The palette viewer must exist before createGraphicalViewer runs, since
		// configureGraphicalViewer sets its factory, menu and key handler.
		createPaletteViewer(composite);
		createGraphicalViewer(composite);
		composite.setPaletteControl(paletteViewer.getControl());

		composite.setScrollBarOffset(18);//一番下の横スクロールバーにパレット用のスペースを空ける
		
		//２つのキャンバスを連動させる
		ScrollCanvas paletteCanvas = (ScrollCanvas)paletteViewer.getControl();
		// The palette canvas shows no scroll bars of its own; it moves only through the link with
		// the diagram canvas.
		paletteCanvas.setHorizontalScrollBarVisibility(FigureCanvas.NEVER);
		paletteCanvas.setVerticalScrollBarVisibility(FigureCanvas.NEVER);
		ScrollCanvas diagramCanvas = (ScrollCanvas)getGraphicalViewer().getControl();
		// Links are set in both directions so that scrolling either canvas moves the other.
		paletteCanvas.setLinkedCanvas(diagramCanvas);
		diagramCanvas.setLinkedCanvas(paletteCanvas);
	}
	
	public void configureGraphicalViewer() {
		
		super.configureGraphicalViewer();
		
		DiagramPartFactory diagramPartFactory =new DiagramPartFactory();
		LightweightGraphicalViewer viewer = (LightweightGraphicalViewer)getGraphicalViewer();
		viewer.setEditPartFactory(diagramPartFactory);
		
		ModelPartFactory modelPartFactory =new ModelPartFactory();
		paletteViewer.setEditPartFactory(modelPartFactory);
		// The links cross over: parts made by the diagram factory reach the palette viewer through
		// their view model, and parts made by the palette factory reach the diagram viewer.
		diagramPartFactory.getViewModel().setViewer(paletteViewer);
		modelPartFactory.getViewModel().setViewer(viewer);
		
		//コンテクストメニュー
		DiagramContextMenu menu = new DiagramContextMenu(getGraphicalViewer(), getActionRegistry());
		viewer.setContextMenu(menu);
		paletteViewer.setContextMenu(menu);

		// Keys that the DiagramKeyHandler does not handle go to the parent from getKeyHandler; in
		// a non-zero mode that parent is whatever keyHandler already holds, possibly null.
		KeyHandler kh = new DiagramKeyHandler(viewer).setParent(getKeyHandler());
		viewer.setKeyHandler(kh);
		paletteViewer.setKeyHandler(kh);
		
	}
		
	protected KeyHandler getKeyHandler(){
		
		KeyHandler kh = keyHandler;
		
		// Outside mode 0 the field is returned as is and never created here.
		if(mode != 0) return kh;
			
		if(kh == null){
			
			kh = keyHandler = new KeyHandler();
			// Looks up the DELETE action in the registry, so the DeleteAction registered in
			// createActions must already be there when this first runs.
			kh.put(KeyStroke.getPressed(SWT.DEL, SWT.DEL, SWT.NONE), getActionRegistry().getAction(ActionFactory.DELETE.getId()));
		}
		return kh;	
	}

	protected void initializeGraphicalViewer() {
		
		GraphicalViewer viewer = getGraphicalViewer();
		// In mode 0 both viewers get the same diagramModel; in other modes the palette viewer is
		// left without contents.
		viewer.setContents(diagramModel);
		
		if(mode == 0) {
			
			paletteViewer.setContents(diagramModel);
			
			if(viewer instanceof ISelectionProvider){

			//サイトのselectionProviderをこのviewerに設定する
				getSite().setSelectionProvider(viewer);	
			}
		}else{
			getSite().setSelectionProvider(viewer);	
		}
	}
	
	public void doSave(IProgressMonitor monitor){
		
	}
	
	public void doSaveAs(){

	}

	public boolean isSaveAsAllowed(){
		return false;
	}
	
	public void markDirty(){
		// Firing PROP_DIRTY makes the workbench ask isDirty again and update the editor's dirty
		// marker.
		firePropertyChange(PROP_DIRTY);
	}
	
	public void flushCommandStack(){
		// Flushing drops all undo and redo history on the shared command stack.
		getEditDomain().getCommandStack().flush();
	}
	
	public void selectionChanged(IWorkbenchPart part, ISelection selection){
		
		// In a non-zero mode any UMLDiagramEditor part triggers an update, and the ContentOutline
		// branch below is never reached. In mode 0 a UMLDiagramEditor counts only when this editor
		// is its active page, and an outline selection always updates; other parts are ignored.
		if(mode != 0)
		{
			if(part instanceof UMLDiagramEditor){
				
				updateActions(getSelectionActions());	
			
			}
			
		}else if(mode == 0 && part instanceof UMLDiagramEditor){
			
			
			UMLDiagramEditor editor = (UMLDiagramEditor)part;	
			
			if( mode == 0 && this.equals(editor.getActiveEditor())){
					
				updateActions(getSelectionActions());	
			}
			
		}else if(part instanceof ContentOutline){
			
			updateActions(getSelectionActions());	
		}
			
	}
	
	/**
	 * Shared by all instances and loaded at most once, by the first mode-0 getAdapter call.
	 */
	static Class outlinePageClass;
	
	public Object getAdapter(Class type){
		
		
			if(mode == 0){
				
				if(outlinePageClass == null){
					
					// A missing class surfaces as a NoClassDefFoundError from loadClass rather
					// than a null result.
					outlinePageClass = loadClass(strings[2]);
				}
			}
				
			// If the class was never loaded, outlinePageClass is null and any non-null type goes
			// to the superclass.
			if(type == outlinePageClass){
				
				// The page is created lazily and then reused; in a non-zero mode it is never
				// created, so this returns whatever the field holds, which may be null.
				if(mode == 0 && outlinePage == null){
					
					outlinePage = new OutlinePage(new OutlineTreeProvider(), this, diagramModel);
				}	
				return outlinePage;		
			}
			return super.getAdapter(type);
	}
	
	
	protected SelectionSynchronizer getSelectionSynchronizer(){
		
		// Returns the synchronizer given to the constructor instead of creating one, so the
		// standard viewer hookup registers the main viewer with that shared object.
		return synchronizer;
	}
	
	public WorkbenchPartAction getAction(String id){
		
		// The cast fails with ClassCastException for a registered action that is not a
		// WorkbenchPartAction; an unknown id gives null.
		return (WorkbenchPartAction)getActionRegistry().getAction(id);
	}
	
	protected void createActions(){

		super.createActions();
		
		ActionRegistry regi = getActionRegistry();

		// The superclass already registered a DeleteAction under this id. Removing the id here and
		// adding it again after the new DeleteAction keeps it listed once, and the registry keeps
		// the newer action under the same id.
		getSelectionActions().remove(ActionFactory.DELETE.getId());
		
		IAction action;
		
		action =new RouteHighlightAction(this);
		regi.registerAction(action);
		// Each id added to the selection actions is re-evaluated by updateActions, which decides
		// whether the action is enabled for the current selection.
		getSelectionActions().add(action.getId());

		action =new CopyAction(this);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action =new CutAction(this);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());

		action =new PasteAction(this);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action =new DeleteAction(this);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new AlignForwardAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new AlignBackwardAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());

		action = new AlignCenterAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new ToggleGridAction(this);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new DuplicateRemovalAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new NodeHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new PrintDiagramAction((this));
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new TagHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new WriteAccessHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new ReadAccessHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new SequenceHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new ConsumerHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());

		action = new ExecuteAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new ExpressionHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		// Undo and redo are registered but not added to the selection actions.
		action = new UndoAction((this));
		regi.registerAction(action);
		action = new RedoAction((this));
		regi.registerAction(action);
	
		action = new ReceiverHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new MsgSendingHighlightAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new CommandAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new SwitchModeAction(this, diagramModel);
		regi.registerAction(action);
		getSelectionActions().add(action.getId());
		
		// Registered without selection tracking, so selection changes never recompute its enabled
		// state.
		regi.registerAction(new ShowTraceViewAction(this));
	
		// Runs on every createActions call, so in a non-zero mode each new editor flips the shared
		// flag again.
		if(mode != 0) FlagHolder.flag = !FlagHolder.flag;
	}
	
	
	public ActionRegistry getActionRegistry(){
		
		return super.getActionRegistry();
	}
	
	public GraphicalViewer getGraphicalViewer(){
		
		return super.getGraphicalViewer();
	}
	
	
	public Popup getPropertySheet(boolean existingOnly){

		// In mode 0, with existingOnly set, the method returns null unless an open sheet exists;
		// without it, an open sheet is reused and a closed or missing one is replaced.
		if(mode == 0){
			
			if(existingOnly && (propertySheet == null || propertySheet.isClosed())){
				
				return null;
			}
			
			if(propertySheet != null && !propertySheet.isClosed()){
				
				return propertySheet;
			}
			
		}else if(existingOnly && propertySheet != null){
			
			return propertySheet;
		}
				
		propertySheet = new Popup(getGraphicalViewer().getControl().getShell());

		return propertySheet;
	}

	public Popup  getPropertySheetFor(String property){
		
		
			
			Popup sheet = null;
			
			// Returns null when the open sheet already shows this property, so the caller does not
			// reopen it; a null property never matches and falls to the branches below.
			if(mode == 0 && propertySheet != null
					&& !propertySheet.isClosed()
					&& property != null && property.equals(propertySheet.getProperty()))
			{
				//同じpropertyを表示中のとき
				sheet = null;
				
			}else if(propertySheet == null || (mode == 0 && propertySheet.isClosed())){
				
				//使えるpropertySheetが無いとき新たに生成する
				propertySheet = new Popup(getGraphicalViewer().getControl().getShell());
				sheet = propertySheet;	
				
			}else{
				
				sheet = propertySheet;
			}
			
			return sheet;
	}

	
	public void refresh(){
		
		// Both viewers are updated in turn, the palette first, so the two stay in step after a
		// change.
		paletteViewer.performUpdate();
		((LightweightGraphicalViewer)getGraphicalViewer()).performUpdate();
	}
	

	/**
	 * Uses the same per-index XOR scheme as DiagramEditPart with its own five-character key; it
	 * runs from the static initializer before any instance can read strings.
	 */
	static void decodeStrings(){
		String[] strings = new String[3];
		
		char[] decodes =  ("").toCharArray();
		
		for(int i = 0, l = decodes.length; i < l; i++){

			switch(i%5){
			case 0:
				decodes[i] ^= 'r';	
				break;		
			case 1:
				decodes[i] ^= 'J';	
				break;
			case 2:
				decodes[i] ^= '\b';	
				break;
			case 3:
				decodes[i] ^= 'w';	
				break;	
			default:
				decodes[i] ^= 'K';	
				break;
			}
		}
		strings[0] = new String(decodes).intern();
		
		decodes =  ("").toCharArray();
		
		for(int i = 0, l = decodes.length; i < l; i++){

			switch(i%5){
			case 0:
				decodes[i] ^= 'r';	
				break;		
			case 1:
				decodes[i] ^= 'J';	
				break;
			case 2:
				decodes[i] ^= '\b';	
				break;
			case 3:
				decodes[i] ^= 'w';	
				break;	
			default:
				decodes[i] ^= 'K';	
				break;
			}
		}
		strings[1] = new String(decodes).intern();
		
		decodes =  ("").toCharArray();
		
		for(int i = 0, l = decodes.length; i < l; i++){

			switch(i%5){
			case 0:
				decodes[i] ^= 'r';	
				break;		
			case 1:
				decodes[i] ^= 'J';	
				break;
			case 2:
				decodes[i] ^= '\b';	
				break;
			case 3:
				decodes[i] ^= 'w';	
				break;	
			default:
				decodes[i] ^= 'K';	
				break;
			}
		}
		strings[2] = new String(decodes).intern();

		StringActionSourceEditor.strings = strings;
	}

	
	static Class loadClass(String pname){
		
		Class p = null;
		
		try {
	
			p = Class.forName(pname);
			
		} catch (ClassNotFoundException e) {
			
			// Turns the checked exception into an unchecked error that keeps the original as its
			// cause, so callers need no try block.
			throw (NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
		}
		return p;
	}

}
