package cz.almeto.MKC_lib;

/**
 * Runs one operation on its own thread for panel index, dispatching on owner.sourceTypes[index]: 0
 * local, 10 FTP, 11 SMB, 20 archive. Any other value does nothing.
 */
class OperationThread extends Thread
    {
        String argument;
        int index;
        final MKCommander owner;
        public OperationThread(MKCommander parent, int panel, String select)
       {
           super();
           owner = parent;
           index = panel;
           argument = select;
       }

        @Override
        public void run()
        {
            if(owner.sourceTypes[index] == 0)
            {
                owner.updateLocalPanel(index, argument);
            }else
            if(owner.sourceTypes[index] == 10)
            {
                owner.updateFtpPanel(index, argument);
            }else
            if(owner.sourceTypes[index] == 11)
            {
                owner.updateSmbPanel(index, argument);
            }else
            if(owner.sourceTypes[index] == 20)
            {
                owner.updateArchivePanel(index, argument);
            }
        }
    }
