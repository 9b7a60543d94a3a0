/*
 * Writes the VOTable header and one field per attribute, mapping each LiteralType to a VOTable
 * datatype. It also creates the SsaVoTableConsumer workers, which share its queue. The order of
 * the attribute list fixes both the field order here and the cell order in every row the consumers
 * build. insertRow is synchronized so that rows from concurrent consumers are written one at a
 * time.
 */
package esac.archive.ssa.cl.ui.controller.producerconsumer;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.producerconsumer.AbstractConsumer;
import esac.archive.absi.modules.common.producerconsumer.AbstractConsumerManager;
import esac.archive.absi.modules.common.producerconsumer.IBlockingQueue;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

import voi.vowrite.VOTable;
import voi.vowrite.VOTableField;
import voi.vowrite.VOTableResource;
import voi.vowrite.VOTableStreamWriter;
import voi.vowrite.VOTableTable;

/**
 * Owns one VOTable file: the constructor writes the header and field list, consumers append rows,
 * and finalizeConsumer closes the document and the file.
 */
public class SsaVoTableManager extends AbstractConsumerManager<ResultBean>
{
	private VOTableStreamWriter voWrite;
	private PrintStream ps;
	/**
	 * Every table written by this class has this name.
	 */
	private static final String tableName = "Table";
    private List<Attribute> attributes;
	
	/**
	 * The file is opened before anything is written, so a bad path throws FileNotFoundException
	 * and leaves no partial document.
	 */
	public SsaVoTableManager(IBlockingQueue<ResultBean> queue, int numConsumers, String file, String desc, List<Attribute> inputAttributes) throws FileNotFoundException
	{
		super(queue, numConsumers);

        // Kept by reference; consumers read it for row order, so it must not change once the
        // fields are written.
        attributes = inputAttributes; 
		
		SsaUtils.getLogger().debug("[SsaVOTableManager] Opening the output stream ...");
		FileOutputStream fos  = new FileOutputStream(file);
		ps = new PrintStream(fos);
		voWrite = new VOTableStreamWriter(ps);
		SsaUtils.getLogger().debug("[SsaVOTableManager] Writing the VOTable description, fields, ...");
		VOTable vot = new VOTable();
		vot.setDescription(desc);
		// The document, the resource and the table are opened in this order, and finalizeConsumer
		// closes them in reverse.
		voWrite.writeVOTable(vot);
		VOTableResource voResource = new VOTableResource();
        voWrite.writeResource(voResource);
		
		VOTableTable voTab = new VOTableTable();
		voTab.setName(tableName);
		
		//create and set the fields
		for (Attribute attribute : attributes)
		{
			VOTableField voField = new VOTableField();
			voField.setName(attribute.getCompleteName());
			// The field ID reuses the attribute's complete name.
			voField.setId(voField.getName());
			
			setTypeField(attribute, voField);

			voTab.addField(voField);
		}
		// Once the table header is written, data rows may follow.
		voWrite.writeTable(voTab);
		
        SsaUtils.getLogger().debug("[SsaVOTableManager] Starting the data rows writing...");
	}
	
    private void setTypeField(Attribute attribute, VOTableField voField) 
    {
		LiteralType type = attribute.getLiteralType();
		
		if(type.equals(LiteralType.BIGDECIMAL))
		{
			// BIGDECIMAL is declared the same way as DOUBLE, since its values may be fractional.
			voField.setDataType("double");
		}
		else if(type.equals(LiteralType.BOOLEAN))
		{
			voField.setDataType("boolean");
		}
		else if(type.equals(LiteralType.DATE))
		{
			// Dates are stored as variable-length text with unit iso-8601 and UCD TIME_EPOCH.
			voField.setDataType("char");
			voField.setArraySize("*");
			voField.setUnit("iso-8601");
			voField.setUcd("TIME_EPOCH");
		}
		else if(type.equals(LiteralType.DOUBLE))
		{
			voField.setDataType("double");
		}
		else if(type.equals(LiteralType.FLOAT))
		{
			voField.setDataType("float");
		}
		else if(type.equals(LiteralType.INTEGER))
		{
			voField.setDataType("int");
		}
		else if(type.equals(LiteralType.LONG))
		{
			voField.setDataType("long");
		}
		else if(type.equals(LiteralType.STRING))
		{
			voField.setDataType("char");
			voField.setArraySize("*");
		}
		else
		{
			// Any other types will transform into string representation
			voField.setDataType("char");
			voField.setArraySize("*");
		}
	}


	/**
	 * Each row must hold one string per field, in field order; the lock keeps each row's write
	 * whole while several consumers call this.
	 */
	public synchronized void insertRow(String[] row)
	{
		voWrite.addRow(row, row.length);
	}

	@Override
	public AbstractConsumer<ResultBean> createConsumer()
	{
		return new SsaVoTableConsumer(getBlockingQueue(), this);
	}

	@Override
	public void finalizeConsumer()
	{
		//finish the VOTable
		SsaUtils.getLogger().debug("[SsaVOTableManager] Data rows written");
		SsaUtils.getLogger().debug("[SsaVOTableManager] Finalizing VOTable ...");
		// The table, the resource and the document are closed in the reverse order of opening.
		voWrite.endTable();
		voWrite.endResource();
		voWrite.endVOTable();
		// Closing the stream also closes the file, so no rows can be written after this.
		ps.close();
		SsaUtils.getLogger().debug("[SsaVOTableManager] VOTable successfully created");
	}

    public final List<Attribute> getAttributes() {
        return attributes;
    }

}
